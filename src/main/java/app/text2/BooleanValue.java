/*
 * Compose State that always returns the boolean fixed at construction.
 */
package app.text2;

import androidx.compose.runtime.State;

final class BooleanValue implements State {
    private final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return this.value;
    }
}
