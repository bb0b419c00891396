/*
 * Interaction carrying an InteractionHolder fixed at construction; it has the same shape as
 * FocusInteraction, so callers tell them apart by type.
 */
package app.interaction;

public final class PressInteraction implements Interaction {

    private final InteractionHolder holder;

    public PressInteraction(InteractionHolder holder) {
        this.holder = holder;
    }

    public final InteractionHolder getHolder() {
        return holder;
    }
}
