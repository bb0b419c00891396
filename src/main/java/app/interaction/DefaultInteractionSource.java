/*
 * Interaction source backed by a shared flow with no replay and 16 extra buffer slots that drops
 * the oldest item on overflow, so emitters don't wait for slow collectors and a new collector sees
 * only later interactions.
 */
package app.interaction;

import channels.BufferOverflow;
import continuations.Continuation;
import core.Unit;
import flow.MutableFlow;
import flow.SharedFlowKt;
import intrinsics.CoroutineSingletons;

final class DefaultInteractionSource implements MutableInteractionSource {

    private final MutableFlow flow;

    public DefaultInteractionSource() {
        this.flow = SharedFlowKt.MutableSharedFlow(
                0,
                16,
                BufferOverflow.DROP_OLDEST,
                1,
                null);
    }

    @Override
    public boolean tryEmit(Interaction interaction) {
        return getInteractions().tryEmit(interaction);
    }

    @Override
    public Object emit(Interaction interaction, Continuation continuation) {
        // A suspending emit returns the suspended marker, which must be passed up unchanged so the
        // caller resumes later; any other result means the emit finished, and Unit is returned.
        Object coroutine = getInteractions().emit(interaction, continuation);
        if (coroutine == CoroutineSingletons.getCoroutineSuspended())
            return coroutine;
        return Unit.INSTANCE;
    }

    @Override
    public MutableFlow getInteractions() {
        return flow;
    }
}
