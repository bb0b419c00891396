/*
 * Extends NamedRunner with start and launch calls, where launch takes one of three StartMode
 * values.
 */
package feed.core;

import ei0.b_2;

import mi0.p_2;

public interface Launcher extends NamedRunner {
    Object start(ci0.e_2 continuation);

    Object launch(StartMode startMode, p_2 function2, ci0.e_2 continuation);

    public static enum StartMode {
        DEFERRED,
        IMMEDIATE,
        EXCLUSIVE;

        private static final ei0.a_2 entries = b_2.a(values());
    }
}
