/*
 * Looks up the required Coordinator of kind 16 for an EventNode through Nodes.requireCoordinator.
 */
package app.ui.node;

import nodes.Coordinator;

public abstract class ModifierNodes {
   public static final Coordinator getSemanticsNode(EventNode $this$semanticsNode) {
      return Nodes.requireCoordinator($this$semanticsNode, NodeKinds.of(16));
   }
}
