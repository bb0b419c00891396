/*
 * Adds emission to an interaction source: tryEmit answers at once with a boolean, while emit is
 * the suspending path.
 */
package app.interaction;

import continuations.Continuation;

public interface MutableInteractionSource extends InteractionSource {

    boolean tryEmit(Interaction interaction);

    // Suspending emit in continuation-passing form
    Object emit(Interaction interaction, Continuation continuation);
}
