/*
 * Pins MATCH_PARENT widgets to fixed solver positions along each axis where the root does not wrap
 * its content, and offers a bit mask test.
 */
package app.layout.constraint;

import app.layout.solver.ConstraintSystem;

public abstract class WidgetMeasurer {
  static boolean[] usedFlags = new boolean[3];

  static void applyMatchParent(ConstraintWidgetRoot root, ConstraintSystem system, ConstraintWidget widget) {
    // Both resolved markers are reset to -1 first, so an axis not pinned below keeps -1, and 2 is
    // written only for pinned axes.
    widget.horizontalResolved = -1;
    widget.verticalResolved = -1;
    if (root.dimensionBehaviours[0] != DimensionBehaviour.WRAP_CONTENT && widget.dimensionBehaviours[0] == DimensionBehaviour.MATCH_PARENT) {
      int left = widget.leftAnchor.margin;
      // Example: root width 400 with left and right margins of 16 fixes the anchors at 16 and 384.
      int right = root.getWidth() - widget.rightAnchor.margin;
      widget.leftAnchor.solverVariable = system.createObjectVariable(widget.leftAnchor);
      widget.rightAnchor.solverVariable = system.createObjectVariable(widget.rightAnchor);
      system.addEquality(widget.leftAnchor.solverVariable, left);
      system.addEquality(widget.rightAnchor.solverVariable, right);
      widget.horizontalResolved = 2;
      widget.setHorizontalBounds(left, right);
    }

    if (root.dimensionBehaviours[1] != DimensionBehaviour.WRAP_CONTENT && widget.dimensionBehaviours[1] == DimensionBehaviour.MATCH_PARENT) {
      int top = widget.topAnchor.margin;
      int bottom = root.getHeight() - widget.bottomAnchor.margin;
      widget.topAnchor.solverVariable = system.createObjectVariable(widget.topAnchor);
      widget.bottomAnchor.solverVariable = system.createObjectVariable(widget.bottomAnchor);
      system.addEquality(widget.topAnchor.solverVariable, top);
      system.addEquality(widget.bottomAnchor.solverVariable, bottom);
      // The baseline is pinned at top plus the baseline distance; for visibility 8 this happens
      // even when the distance is zero.
      if (widget.baselineDistance > 0 || widget.getVisibility() == 8) {
        widget.baselineAnchor.solverVariable = system.createObjectVariable(widget.baselineAnchor);
        system.addEquality(widget.baselineAnchor.solverVariable, widget.baselineDistance + top);
      }

      widget.verticalResolved = 2;
      widget.setVerticalBounds(top, bottom);
    }

  }

  /**
   * True only when every bit of flag is set: flags 6 with flag 2 gives true, while flags 6 with
   * flag 3 gives false.
   */
  public static final boolean hasFlag(final int flags, final int flag) {
    return (flags & flag) == flag;
  }
}
