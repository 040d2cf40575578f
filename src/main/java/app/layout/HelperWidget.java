package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import p.g_2;
import p.j_2;

/**
 * Keeps an ordered list of other widgets. Slots past widgetCount are unused and may be null.
 */
public class HelperWidget extends ConstraintWidget implements WidgetCollection {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    public HelperWidget() {
    }

    @Override
    public void addToSolver(d_2 target) {
    }

    @Override
    public void addWidget(ConstraintWidget ConstraintWidget) {
        // Self and null are ignored, so the widget never lists itself and slots below widgetCount
        // are never null.
        if (ConstraintWidget == this || ConstraintWidget == null) {
            return;
        }
        // Capacity doubles when full: 4, then 8, then 16.
        if (this.widgetCount + 1 > this.widgets.length) {
            this.widgets = Arrays.copyOf(this.widgets, this.widgets.length * 2);
        }
        this.widgets[this.widgetCount] = ConstraintWidget;
        this.widgetCount++;
    }

    public void applyToWidgets(ArrayList<j_2> arrayList, int i, j_2 group) {
        for (int j = 0; j < this.widgetCount; j++) {
            group.a(this.widgets[j]);
        }
        for (int k = 0; k < this.widgetCount; k++) {
            g_2.a(this.widgets[k], i, arrayList, group);
        }
    }

    @Override
    public void clearWidgets() {
        this.widgetCount = 0;
        Arrays.fill(this.widgets, null);
    }

    @Override
    public void m(ConstraintWidget w, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.m(w, hashMap);
        HelperWidget helperWidget = (HelperWidget) w;
        // The count is reset before copying, so the source's widgets replace this list rather than
        // being appended. Each is looked up in hashMap, and a missing mapping is dropped by
        // addWidget.
        this.widgetCount = 0;
        int count = helperWidget.widgetCount;
        for (int i = 0; i < count; i++) {
            addWidget(hashMap.get(helperWidget.widgets[i]));
        }
    }

    /**
     * Returns the first H0 (orientation 0) or I0 (orientation 1) that is not -1, in list order.
     * Returns -1 when none is set or the orientation is neither 0 nor 1.
     */
    public int getFirstSideValue(int orientation) {
        for (int i = 0; i < this.widgetCount; i++) {
            ConstraintWidget w = this.widgets[i];
            if (orientation == 0 && w.H0 != -1) {
                return w.H0;
            }
            if (orientation == 1 && w.I0 != -1) {
                return w.I0;
            }
        }
        return -1;
    }
}
