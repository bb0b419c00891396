/*
 * Invalidates the kind-1 coordinator of a NodeContent and does nothing while the node is detached,
 * so a coordinator is required only for attached nodes.
 */
package app.ui.node;

import nodes.Coordinator;

public abstract class NodeInvalidator {
   public static final void invalidateIfAttached(NodeContent node) {
      if (node.getNode().isAttached()) {
         Coordinator coordinator = Nodes.requireCoordinator(node, NodeKinds.of(1));
         coordinator.invalidate();
      }
   }
}
