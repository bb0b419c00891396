package app.text2;

import app.state.ValueState;

/**
 * Supplies the current value state each time it is asked.
 */
public interface ValueProvider {
    ValueState getCurrent();
}
