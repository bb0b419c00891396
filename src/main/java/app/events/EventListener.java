/*
 * Receives a bus event with its extras and returns true when it handled it.
 */
package app.events;

import android.os.Bundle;

public interface EventListener {

    boolean onEvent(BusEvent type, Bundle bundle);

}
