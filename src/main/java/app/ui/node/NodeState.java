/*
 * Pairs a replaceable NodeEntry with its fixed ObservedNode owner; it counts as active exactly
 * while the owner's state is valid.
 */
package app.ui.node;

import nodes.NodeEntry;

final class NodeState implements Hideable {
   private final ObservedNode owner;
   private NodeEntry node;

   public NodeState(NodeEntry node, ObservedNode owner) {
      this.node = node;
      this.owner = owner;
   }

   public final ObservedNode getOwner() {
      return this.owner;
   }

   public final NodeEntry getNode() {
      return this.node;
   }

   public final void setNode(NodeEntry value) {
      this.node = value;
   }

   public boolean isActive() {
      return this.owner.getState().isValid();
   }
}
