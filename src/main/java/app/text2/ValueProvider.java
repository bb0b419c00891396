/*
 * Source of a Compose State, read through getCurrent.
 */
package app.text2;

import androidx.compose.runtime.State;

public interface ValueProvider {
    State getCurrent();
}
