/*
 * Groups widgets in a list, gives each added widget this group as its parent, and adds itself to
 * the solver before each child.
 */
package app.layout.constraint;

import java.util.ArrayList;

import app.layout.solver.LinearSystem;

public abstract class WidgetListGroup extends ConstraintWidget {
  public ArrayList children = new ArrayList();

  public void add(ConstraintWidget widget) {
    this.children.add(widget);
    // A widget belongs to one group only, so detach it from its old one
    if (widget.getParent() != null) {
      WidgetListGroup previousGroup = (WidgetListGroup)widget.getParent();
      previousGroup.remove(widget);
    }

    widget.setParent(this);
  }

  public ArrayList getChildren() {
    return this.children;
  }

  @Override
  public void reset() {
    this.children.clear();
    super.reset();
  }

  public void remove(ConstraintWidget widget) {
    this.children.remove(widget);
    // A removed widget is reset, not only taken out of the list.
    widget.reset();
  }

  public void clear() {
    this.children.clear();
  }

  @Override
  public void addToSolver(LinearSystem system) {
    super.addToSolver(system);
    int size = this.children.size();

    for(int i = 0; i < size; ++i) {
      ConstraintWidget child = (ConstraintWidget)this.children.get(i);
      child.addToSolver(system);
    }

  }

  public abstract void layoutChildren();
}
