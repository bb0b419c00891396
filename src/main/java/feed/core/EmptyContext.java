/*
 * A single shared instance whose getKey returns itself; every other override forwards to a static
 * helper on ci0.i_2.b_2.a_2, passing this along with the caller's arguments.
 */
package feed.core;

import mi0.p_2;

// Context element that is also its own key.
public final class EmptyContext implements ci0.i_2.b_2, ci0.i_2.c_2 {
    /**
     * The only instance, since the constructor is private.
     */
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public ci0.i_2 B1(ci0.i_2.c_2 key) {
        return ci0.i_2.b_2.a_2.c(this, key);
    }

    @Override
    public Object E1(Object initial, p_2 operation) {
        return ci0.i_2.b_2.a_2.a(this, initial, operation);
    }

    @Override
    public ci0.i_2.c_2 getKey() {
        return INSTANCE;
    }

    @Override
    public ci0.i_2 m1(ci0.i_2 context) {
        return ci0.i_2.b_2.a_2.d(this, context);
    }

    @Override
    public ci0.i_2.b_2 o(ci0.i_2.c_2 key) {
        return ci0.i_2.b_2.a_2.b(this, key);
    }
}
