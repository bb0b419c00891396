/*
 * Interaction that carries a DragNode, set once in the constructor and returned by getNode.
 */
package app.interaction;

public final class DragInteraction implements Interaction {

    private final DragNode node;

    public DragInteraction(DragNode node) {
        this.node = node;
    }

    public final DragNode getNode() {
        return node;
    }
}
