package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.widgets.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import androidx.constraintlayout.solver.widgets.analyzer.Grouping;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetGroup;

/**
 * Keeps an ordered list of other widgets. Slots past widgetCount are unused and may be null.
 */
public class HelperWidget extends ConstraintWidget implements Helper {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    public HelperWidget() {
    }

    @Override
    public void updateConstraints(ConstraintWidgetContainer target) {
    }

    @Override
    public void add(ConstraintWidget ConstraintWidget) {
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

    public void applyToWidgets(ArrayList<WidgetGroup> arrayList, int i, WidgetGroup group) {
        for (int j = 0; j < this.widgetCount; j++) {
            group.add(this.widgets[j]);
        }
        for (int k = 0; k < this.widgetCount; k++) {
            Grouping.findDependents(this.widgets[k], i, arrayList, group);
        }
    }

    @Override
    public void removeAllIds() {
        this.widgetCount = 0;
        Arrays.fill(this.widgets, null);
    }

    @Override
    public void copy(ConstraintWidget w, HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.copy(w, hashMap);
        HelperWidget helperWidget = (HelperWidget) w;
        // The count is reset before copying, so the source's widgets replace this list rather than
        // being appended. Each is looked up in hashMap, and a missing mapping is dropped by
        // add.
        this.widgetCount = 0;
        int count = helperWidget.widgetCount;
        for (int i = 0; i < count; i++) {
            add(hashMap.get(helperWidget.widgets[i]));
        }
    }

    /**
     * Returns the first horizontalGroup (orientation 0) or verticalGroup (orientation 1) that is not
     * -1, in list order.
     * Returns -1 when none is set or the orientation is neither 0 nor 1.
     */
    public int getFirstSideValue(int orientation) {
        for (int i = 0; i < this.widgetCount; i++) {
            ConstraintWidget w = this.widgets[i];
            if (orientation == 0 && w.horizontalGroup != -1) {
                return w.horizontalGroup;
            }
            if (orientation == 1 && w.verticalGroup != -1) {
                return w.verticalGroup;
            }
        }
        return -1;
    }
}
