/*
 * Exposes one process-wide on/off toggle through the HOLDER constant; its private static flag
 * starts enabled.
 */
package app.autofill;

public interface Flags {

    final class Toggle {

        static final Toggle INSTANCE = new Toggle();

        private static boolean enabled = true;

        private Toggle() {
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }

    Toggle HOLDER = Toggle.INSTANCE;
}
