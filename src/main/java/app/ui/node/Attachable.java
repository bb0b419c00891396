/*
 * A KeyEventBase that can be attached to a node Coordinator.
 */
package app.ui.node;

import nodes.Coordinator;

public interface Attachable extends KeyEventBase {
   void attachNode(Coordinator nodeCoordinator);
}
