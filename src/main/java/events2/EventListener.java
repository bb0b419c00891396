/*
 * Callback contract that receives a named event together with a k_2 payload.
 */
package events2;

import mb.k_2;

public interface EventListener {
    void onEvent(String name, k_2 payload);
}
