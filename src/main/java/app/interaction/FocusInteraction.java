/*
 * Interaction carrying an InteractionHolder fixed at construction; it has the same shape as
 * PressInteraction, so the two are told apart only by type.
 */
package app.interaction;

public final class FocusInteraction implements Interaction {

    private final InteractionHolder holder;

    public FocusInteraction(InteractionHolder holder) {
        this.holder = holder;
    }

    public final InteractionHolder getHolder() {
        return holder;
    }
}
