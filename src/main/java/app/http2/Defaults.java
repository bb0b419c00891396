/*
 * Offers NONE, an empty Defaults, and HOLDER, a Holder whose private constructor keeps creation
 * inside Defaults.
 */
package app.http2;

public interface Defaults {
    Defaults NONE = new Defaults() {};

    Holder HOLDER = Holder.INSTANCE;

    final class Holder {
        static final Holder INSTANCE = new Holder();
        private Holder() {}
    }
}
