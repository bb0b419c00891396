/*
 * Immutable record of one scrollable node found by the scroll-capture search. It holds the node,
 * its nesting depth among scrollable ancestors, its visible bounds in window coordinates and its
 * layout coordinates, and only exposes them through getters.
 */
package app.scroll2;

import l5.q_2;

import app.layout.p_2;

import w4.u_2;

final class ScrollCaptureCandidate {
   private final u_2 node;
   /**
    * Set by ScrollCaptureSearch.collectCandidates: one more than the depth passed for the parent,
    * so with a start depth of 0 the outermost scrollable node gets 1.
    */
   private final int depth;
   private final q_2 viewportBoundsInWindow;
   private final p_2 coordinates;

   public ScrollCaptureCandidate(u_2 node, int depth, q_2 viewportBoundsInWindow, p_2 coordinates) {
      this.node = node;
      this.depth = depth;
      this.viewportBoundsInWindow = viewportBoundsInWindow;
      this.coordinates = coordinates;
   }

   public final p_2 getCoordinates() {
      return this.coordinates;
   }

   public final int getDepth() {
      return this.depth;
   }

   public final u_2 getNode() {
      return this.node;
   }

   public final q_2 getViewportBoundsInWindow() {
      return this.viewportBoundsInWindow;
   }

   @Override
   public String toString() {
      return "ScrollCaptureCandidate(node=" + node + ", depth=" + depth + ", viewportBoundsInWindow="
            + viewportBoundsInWindow + ", coordinates=" + coordinates + ")";
   }
}
