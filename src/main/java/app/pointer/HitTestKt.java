/*
 * Static pointer helpers: a point-in-bounds test for a pointer node, a dispatch that starts and
 * then updates a target with one event, and a tree walk that stops unless the visitor asks to
 * continue. Each public method only delegates to one private implementation.
 */
package app.pointer;

import mi0.l_2;

import app.layout.p_2;
import app.layout.q_2;

import app.ui.node.h2_2;
import app.ui.node.i2_2;
import app.ui.node.j2_2;
import app.ui.node.k_2;

public abstract class HitTestKt {

    public static final boolean isPointerInside(PointerNode pointerNode, long nodeOffset) {
        return isWithinBounds(pointerNode, nodeOffset);
    }


    public static final void dispatchDown(PointerTarget pointerTarget, PointerEvent pointerEvent) {
        dispatchToTarget(pointerTarget, pointerEvent);
    }


    public static final void traverseTree(i2_2 traversalNode, l_2 function1) {
        traverseNode(traversalNode, function1);
    }


    private static final boolean isWithinBounds(PointerNode pointerNode, long nodeOffset) {
        // A detached node never counts as hit, and no coordinates are looked up for it.
        if (!pointerNode.getNode().isAttached()) {
            return false;
        }
        p_2 coordinates = k_2.p(pointerNode).t();
        // A second guard that also returns false before any bounds are computed.
        if (!coordinates.o()) {
            return false;
        }
        // Node bounds: packed position plus packed size
        long position = q_2.g(coordinates);
        // Each 64-bit value packs two 32-bit halves, x or width in the high half and y or height
        // in the low half. Position and offset halves hold float bits, while size halves are read
        // as plain ints, so a size of (100L << 32) | 40 gives right = left + 100 and bottom = top
        // + 40.
        float left = Float.intBitsToFloat((int) (position >> 32));
        float top = Float.intBitsToFloat((int) (position & 0xffffffffL));
        float right = (int) (pointerNode.getSize() >> 32) + left;
        float bottom = (int) (pointerNode.getSize() & 0xffffffffL) + top;
        float x = Float.intBitsToFloat((int) (nodeOffset >> 32));
        // Edges are inclusive, so a point exactly on right or bottom still hits; y is unpacked
        // only once x is inside.
        if (left <= x && x <= right) {
            float y = Float.intBitsToFloat((int) (nodeOffset & 0xffffffffL));
            if (top <= y && y <= bottom) {
                return true;
            }
        }
        return false;
    }


    private static final void dispatchToTarget(PointerTarget pointerTarget, PointerEvent pointerEvent) {
        // The target receives the same event twice, first as a start and then as an update.
        pointerTarget.startPointer(pointerEvent);
        pointerTarget.updatePointer(pointerEvent);
    }


    private static final void traverseNode(i2_2 traversalNode, l_2 function1) {
        // Only ContinueTraversal lets the walk go on; any other result returns at once and j2_2.f
        // is never called.
        if (function1.invoke(traversalNode) != h2_2.ContinueTraversal) {
            return;
        }
        j2_2.f(traversalNode, function1);
    }


}
