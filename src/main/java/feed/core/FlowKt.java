/*
 * Static entry points that forward each call unchanged to FlowListeners or FlowAwaiter; the three
 * await methods pass the mapper and continuation through and return whatever the awaiter returns.
 */
package feed.core;

import java.util.Set;

public abstract class FlowKt {
    public static final void attachListener(Flow flow, UiEvent listener) {
        FlowListeners.attachListener(flow, listener);
    }

    public static final void detachListener(Flow flow, UiEvent listener) {
        FlowListeners.detachListener(flow, listener);
    }

    /**
     * Both sets go straight to FlowListeners.mergeSets, which decides how they combine.
     */
    public static final void mergeSets(Set set, Set other) {
        FlowListeners.mergeSets(set, other);
    }

    public static final Object awaitResult(Flow flow, mi0.l_2 mapper, ci0.e_2 continuation) {
        return FlowAwaiter.awaitResult(flow, mapper, continuation);
    }

    public static final Object awaitFirst(Flow flow, mi0.l_2 mapper, ci0.e_2 continuation) {
        return FlowAwaiter.awaitFirst(flow, mapper, continuation);
    }

    public static final Object awaitLast(Flow flow, mi0.l_2 mapper, ci0.e_2 continuation) {
        return FlowAwaiter.awaitLast(flow, mapper, continuation);
    }
}
