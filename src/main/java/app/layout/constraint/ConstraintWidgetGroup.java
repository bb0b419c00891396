/*
 * Keeps child widgets in a growable array whose first childCount slots are filled, and offers
 * traversal and anchor lookup over them.
 */
package app.layout.constraint;

import java.util.ArrayList;
import java.util.Arrays;

import app.layout.measure.WidgetCollector;
import app.layout.measure.WidgetVisitor;

public abstract class ConstraintWidgetGroup extends ConstraintWidget implements WidgetSolvable {
  public ConstraintWidget[] children = new ConstraintWidget[4];
  public int childCount = 0;

  @Override
  public void removeAllWidgets() {
    this.childCount = 0;
    // Slots are cleared so removed widgets are no longer referenced; the array keeps its grown
    // length.
    Arrays.fill(this.children, null);
  }

  @Override
  public void solve(ConstraintWidgetRoot root) {}

  @Override
  public void add(ConstraintWidget widget) {
    // Null and the group itself are ignored, which keeps every slot below childCount non-null.
    // Example: a fifth add raises childCount to 5, past length 4, so the array is copied into one
    // of length 8.
    if (widget != this && widget != null) {
      ++this.childCount;
      ConstraintWidget[] current = this.children;
      // Grow the backing array when it is full
      if (this.childCount > current.length) {
        this.children = (ConstraintWidget[])Arrays.copyOf(current, current.length * 2);
      }

      current = this.children;
      current[this.childCount - 1] = widget;
    }
  }

  public void collectChildren(final ArrayList arrayList, final int type, final WidgetVisitor widgetVisitor) {
    // All children are visited first, then each is passed to WidgetCollector in the same order.
    for (int i = 0; i < this.childCount; ++i) {
      widgetVisitor.visit(this.children[i]);
    }
    for (int j = 0; j < this.childCount; ++j) {
      WidgetCollector.collect(this.children[j], type, arrayList, widgetVisitor);
    }
  }

  public int getAnchorPosition(int orientation) {
    // Returns the first anchor other than -1 among the children: horizontal for orientation 0,
    // vertical for 1. Any other orientation, or no set anchor, gives -1.
    for(int i = 0; i < this.childCount; ++i) {
      ConstraintWidget child = this.children[i];
      if (orientation == 0) {
        int anchor = child.horizontalAnchor;
        if (anchor != -1) {
          return anchor;
        }
      }

      if (orientation == 1) {
        int anchor = child.verticalAnchor;
        if (anchor != -1) {
          return anchor;
        }
      }
    }

    return -1;
  }
}
