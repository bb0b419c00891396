package app.text2;

import app.state.ValueState;

/**
 * Holds a fixed boolean that never changes after construction.
 */
final class BooleanValue implements ValueState {
    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return this.value;
    }
}
