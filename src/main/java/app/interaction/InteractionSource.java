package app.interaction;

import flow.Flow;

public interface InteractionSource {

    /**
     * Observers collect interactions from this stream; emitting needs the mutable subtype.
     */
    Flow getInteractions();
}
