/*
 * Interaction carrying a HoverNode fixed at construction and read back through getNode.
 */
package app.interaction;

public final class HoverInteraction implements Interaction {

    private final HoverNode node;

    public HoverInteraction(HoverNode node) {
        this.node = node;
    }

    public final HoverNode getNode() {
        return node;
    }
}
