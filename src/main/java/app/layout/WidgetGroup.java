/*
 * Keeps an ordered list of child widgets and keeps each child's parent link in step with that
 * list. addChild attaches a child and detaches it from any earlier parent group. updateChildren
 * and resetSolverVariables walk the list, passing down to the children. reset empties the list
 * before the base reset runs.
 */
package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

import androidx.constraintlayout.solver.Cache;

public class WidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void addChild(ConstraintWidget w) {
        this.children.add(w);
        // The old parent's removeChild also calls reset on w, so setParent comes afterwards to
        // leave w attached here. Any existing parent must be a WidgetGroup, or the cast throws
        // ClassCastException.
        if (w.getParent() != null) {
            ((WidgetGroup)w.getParent()).removeChild(w);
        }
        w.setParent(this);
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return this.children;
    }

    public void updateChildren() {
        if (this.children == null) {
            return;
        }
        int childrenSize = this.children.size();
        for (int i = 0; i < childrenSize; i++) {
            ConstraintWidget w = this.children.get(i);
            // Only nested WidgetGroups are recursed into; plain widgets have no children to
            // update.
            if (w instanceof WidgetGroup) {
                ((WidgetGroup)w).updateChildren();
            }
        }
    }

    public void removeChild(ConstraintWidget w) {
        this.children.remove(w);
        w.reset();
    }

    public void clearChildren() {
        this.children.clear();
    }

    @Override
    public void resetSolverVariables(Cache visitor) {
        super.resetSolverVariables(visitor);
        int childrenSize = this.children.size();
        for (int i = 0; i < childrenSize; i++) {
            // The same Cache is handed to every child, so the whole subtree is reset against one
            // cache.
            this.children.get(i).resetSolverVariables(visitor);
        }
    }

    @Override
    public void reset() {
        // The list is emptied first; the children themselves are not reset or detached.
        this.children.clear();
        super.reset();
    }
}
