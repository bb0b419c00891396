/*
 * Adds padding, a measured size, a needs-layout flag and measurement through the root's measurer
 * to the widget group. measure and measureChildren fill one shared MeasureHolder with the
 * requested behaviours and sizes, then call the MeasureListener taken from the parent. They then
 * copy width, height and baseline back onto the widget. Left and right padding are mirrored into
 * resolved values, which resolveRtl can recompute from start and end padding. solve only marks
 * every child dirty.
 */
package app.layout.constraint;

import java.util.HashSet;

import app.layout.measure.Measurer;

public abstract class ConstraintWidgetContainer extends ConstraintWidgetGroup {
  private int paddingLeft = 0;
  private int paddingTop = 0;
  private int paddingRight = 0;
  private int paddingBottom = 0;
  private int paddingStart = 0;
  private int paddingEnd = 0;
  /**
   * Effective horizontal padding. The left, right and start setters and resolveRtl write it, and
   * getResolvedLeft and getResolvedRight read it.
   */
  private int resolvedLeft = 0;
  private int resolvedRight = 0;
  private boolean needsLayout = false;
  private int measuredWidth = 0;
  private int measuredHeight = 0;
  /**
   * Reused for every measure call, so its results are copied out before the next call overwrites
   * them.
   */
  protected Measurer.MeasureHolder measureHolder = new Measurer.MeasureHolder();
  Measurer.MeasureListener measureListener = null;

  public int getResolvedLeft() {
    return this.resolvedLeft;
  }

  public int getResolvedRight() {
    return this.resolvedRight;
  }

  public int getPaddingLeft() {
    return this.paddingLeft;
  }

  protected void measure(ConstraintWidget widget, DimensionBehaviour horizontalBehavior, int horizontalDimension, DimensionBehaviour verticalBehavior, int verticalDimension) {
    for(; this.measureListener == null && this.getParent() != null; this.measureListener = ((ConstraintWidgetRoot)this.getParent()).getMeasurer()) {
    }

    // The same holder carries the request in and the measured result out.
    this.measureHolder.horizontalBehavior = horizontalBehavior;
    this.measureHolder.verticalBehavior = verticalBehavior;
    this.measureHolder.horizontalDimension = horizontalDimension;
    this.measureHolder.verticalDimension = verticalDimension;
    this.measureListener.measure(widget, this.measureHolder);
    widget.setWidth(this.measureHolder.measuredWidth);
    widget.setHeight(this.measureHolder.measuredHeight);
    widget.setBaselineDistance(this.measureHolder.measuredBaseline);
    widget.setHasBaseline(this.measureHolder.measuredHasBaseline);
  }

  protected boolean measureChildren() {
    Measurer.MeasureListener listener = null;
    // The parent is cast to ConstraintWidgetRoot, so this container is expected to sit directly
    // under a root. With no parent or no measurer, nothing is measured and false is returned.
    if (this.parent != null) {
      listener = ((ConstraintWidgetRoot)this.parent).getMeasurer();
    }

    if (listener == null) {
      return false;
    } else {
      for(int i = 0; i < this.childCount; ++i) {
        ConstraintWidget child = this.children[i];
        if (child != null && !(child instanceof Helper)) {
          DimensionBehaviour horizontal = child.getDimensionBehaviour(0);
          DimensionBehaviour vertical = child.getDimensionBehaviour(1);
          // Children that match constraints in both directions are left to the solver
          if (horizontal != DimensionBehaviour.MATCH_CONSTRAINT || child.matchConstraintDefaultWidth == 1 || vertical != DimensionBehaviour.MATCH_CONSTRAINT || child.matchConstraintDefaultHeight == 1) {
            // A child measured here wraps its content along any axis where it would otherwise
            // match constraints, using its current width and height as the requested dimensions.
            if (horizontal == DimensionBehaviour.MATCH_CONSTRAINT) {
              horizontal = DimensionBehaviour.WRAP_CONTENT;
            }

            if (vertical == DimensionBehaviour.MATCH_CONSTRAINT) {
              vertical = DimensionBehaviour.WRAP_CONTENT;
            }

            this.measureHolder.horizontalBehavior = horizontal;
            this.measureHolder.verticalBehavior = vertical;
            this.measureHolder.horizontalDimension = child.getWidth();
            this.measureHolder.verticalDimension = child.getHeight();
            listener.measure(child, this.measureHolder);
            child.setWidth(this.measureHolder.measuredWidth);
            child.setHeight(this.measureHolder.measuredHeight);
            child.setBaselineDistance(this.measureHolder.measuredBaseline);
            child.setHasBaseline(this.measureHolder.measuredHasBaseline);
          }
        }
      }

      // True once a measurer exists, even if every child was skipped.
      return true;
    }
  }

  public boolean isNeedsLayout() {
    return this.needsLayout;
  }

  protected void setNeedsLayout(boolean needsLayout) {
    this.needsLayout = needsLayout;
  }

  public void setSize(int width, int height) {
    this.measuredWidth = width;
    this.measuredHeight = height;
  }

  /**
   * Sets all six padding values but leaves the resolved left and right unchanged until resolveRtl
   * or a side setter runs.
   */
  public void setPadding(int padding) {
    this.paddingRight = padding;
    this.paddingLeft = padding;
    this.paddingBottom = padding;
    this.paddingTop = padding;
    this.paddingStart = padding;
    this.paddingEnd = padding;
  }

  public void setPaddingTop(int padding) {
    this.paddingTop = padding;
  }

  public void setPaddingEnd(int padding) {
    this.paddingEnd = padding;
  }

  public void setPaddingRight(int padding) {
    this.paddingRight = padding;
    this.resolvedRight = padding;
  }

  public void setPaddingBottom(int padding) {
    this.paddingBottom = padding;
  }

  public void setPaddingStart(int padding) {
    this.paddingStart = padding;
    this.resolvedLeft = padding;
    this.resolvedRight = padding;
  }

  public void setPaddingLeft(int padding) {
    this.paddingLeft = padding;
    this.resolvedLeft = padding;
  }

  @Override
  public void solve(ConstraintWidgetRoot root) {
    // Replaces the group's empty solve; nothing is solved here, and the children are only flagged
    // dirty.
    this.markChildrenDirty();
  }

  // Swaps start and end padding when laying out right to left
  public void resolveRtl(boolean isRtl) {
    // When start and end are both zero, the resolved values keep whatever the left and right
    // setters stored. Example: start 8 and end 0 give left 0 and right 8 in right to left mode,
    // and left 8 and right 0 otherwise.
    if (this.paddingStart > 0 || this.paddingEnd > 0) {
      if (isRtl) {
        this.resolvedLeft = this.paddingEnd;
        this.resolvedRight = this.paddingStart;
      } else {
        this.resolvedLeft = this.paddingStart;
        this.resolvedRight = this.paddingEnd;
      }
    }

  }

  public void markChildrenDirty() {
    for(int i = 0; i < this.childCount; ++i) {
      ConstraintWidget child = this.children[i];
      if (child != null) {
        child.markDirty(true);
      }
    }

  }

  public boolean containsAny(HashSet widgets) {
    for(int i = 0; i < this.childCount; ++i) {
      // Checks only the first childCount slots, so slots past them never match.
      if (widgets.contains(this.children[i])) {
        return true;
      }
    }

    return false;
  }

  public int getMeasuredHeight() {
    return this.measuredHeight;
  }

  public int getMeasuredWidth() {
    return this.measuredWidth;
  }

  public int getPaddingTop() {
    return this.paddingTop;
  }

  public abstract void setBounds(final int left, final int top, final int right, final int bottom);
}
