package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

import n.a_2;

public class WidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    /**
     * The new parent is set only after the child has left its previous parent. The cast requires
     * that previous parent to be a WidgetGroup.
     */
    public void addChild(ConstraintWidget w) {
        this.children.add(w);
        if (w.L() != null) {
            ((WidgetGroup)w.L()).removeChild(w);
        }
        w.Q0(this);
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return this.children;
    }

    /**
     * Recurses only into children that are themselves groups.
     */
    public void updateChildren() {
        if (this.children == null) {
            return;
        }
        int childrenSize = this.children.size();
        for (int i = 0; i < childrenSize; i++) {
            ConstraintWidget w = this.children.get(i);
            if (w instanceof WidgetGroup) {
                ((WidgetGroup)w).updateChildren();
            }
        }
    }

    public void removeChild(ConstraintWidget w) {
        this.children.remove(w);
        w.k0();
    }

    public void clearChildren() {
        this.children.clear();
    }

    /**
     * The visitor reaches this group first, then each child in list order.
     */
    @Override
    public void n0(a_2 visitor) {
        super.n0(visitor);
        int childrenSize = this.children.size();
        for (int i = 0; i < childrenSize; i++) {
            this.children.get(i).n0(visitor);
        }
    }

    @Override
    public void k0() {
        // Children are dropped before the base reset runs.
        this.children.clear();
        super.k0();
    }
}
