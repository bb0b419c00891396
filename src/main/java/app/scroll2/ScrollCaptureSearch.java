/*
 * Finds scroll-capture candidates in a semantics node tree. collectCandidates walks the children
 * with an explicit stack and skips nodes rejected by y_2.c or carrying the checked property. It
 * also skips nodes that fail the window-bounds check. A node that can scroll, meaning it has a
 * scroll action and a positive range, is reported with its depth and then searched recursively;
 * any other node just has its children pushed.
 */
package app.scroll2;

import java.util.List;

import kotlin.KotlinNothingValueException;

import l5.q_2;
import l5.r_2;

import mi0.l_2;
import mi0.p_2;

import app.ui.node.f1_2;

import w4.k_2;
import w4.m_2;
import w4.o_2;
import w4.u_2;
import w4.y_2;
import w4.z_2;

public abstract class ScrollCaptureSearch {

   private static final boolean hasScrollableRange(u_2 node) {
      p_2 scrollAction = getScrollAction(node);
      // The range counts only if calling the function returned by a() gives more than zero, so a
      // node with a scroll action but zero range is not scrollable.
      k_2 range = (k_2) o_2.a(node.w(), z_2.a_7.P());
      return scrollAction != null && range != null && ((Number) range.a().invoke()).floatValue() > 0.0F;
   }

   private static final List getChildren(u_2 node) {
      return node.l(false, false, false);
   }

   public static final p_2 getScrollAction(u_2 node) {
      return (p_2) o_2.a(node.w(), m_2.a.v());
   }

   // Depth-first walk that reports every visible node with a scrollable range,
   // descending through nodes that cannot scroll.
   static final void collectCandidates(u_2 parent, int depth, l_2 collector) {
      c3.d_2 stack = new c3.d_2(new u_2[16], 0);
      stack.g(stack.n(), getChildren(parent));

      while (stack.n() != 0) {
         u_2 node = (u_2) stack.t(stack.n() - 1);
         if (!y_2.c(node) && !node.w().o(z_2.a_7.f())) {
            f1_2 nodeCoordinator = node.e();
            if (nodeCoordinator == null) {
               m4.a_2.c("Expected semantics node to have a coordinator.");
               throw new KotlinNothingValueException();
            }

            n4.p_2 coordinates = nodeCoordinator.t();
            q_2 viewportBoundsInWindow = r_2.b(n4.q_2.e(coordinates, false, 1, null));
            // A node that fails this bounds check is skipped together with its whole subtree,
            // because its children are never pushed.
            if (viewportBoundsInWindow.l()) {
               continue;
            }

            // A non-scrolling node is a pass-through: its children join the same stack at the same
            // depth, so only scrollable ancestors raise the depth.
            if (!hasScrollableRange(node)) {
               stack.g(stack.n(), getChildren(node));
               continue;
            }

            // Example: from depth 0, a scrollable list gets depth 1, and a scrollable list nested
            // inside it gets depth 2 through the recursive call.
            int childDepth = 1 + depth;
            collector.invoke(new ScrollCaptureCandidate(node, childDepth, viewportBoundsInWindow, coordinates));
            collectCandidates(node, childDepth, collector);
         }
      }
   }

   // Default-argument entry point: bit 2 of the mask selects a depth of 0.
   static void collectCandidatesWithDefaults(u_2 parent, int depth, l_2 collector, int mask, Object unused) {
      collectCandidates(parent, (mask & 2) != 0 ? 0 : depth, collector);
   }
}
