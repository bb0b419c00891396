/*
 * Implements z1_2 by forwarding each of its four methods to a delegate held in a d2_2 state
 * object. Every call reads the current delegate, so setDelegate changes later results without
 * replacing this wrapper.
 */
package material3.internal;

import b3.d2_2;
import b3.y4_2;

import z1.z1_2;

public final class DelegatingInsets implements z1_2 {
    private final d2_2 state;

    public DelegatingInsets(z1_2 insets) {
        this.state = y4_2.j(insets, null, 2, null);
    }

    @Override
    public int a(l5.e_2 density, l5.u_2 layoutDirection) {
        return getDelegate().a(density, layoutDirection);
    }

    @Override
    public int b(l5.e_2 density) {
        return getDelegate().b(density);
    }

    @Override
    public int c(l5.e_2 density) {
        return getDelegate().c(density);
    }

    @Override
    public int d(l5.e_2 density, l5.u_2 layoutDirection) {
        return getDelegate().d(density, layoutDirection);
    }

    public final z1_2 getDelegate() {
        return (z1_2) this.state.getValue();
    }

    /**
     * Replaces the value that every forwarding method reads on its next call.
     */
    public final void setDelegate(z1_2 insets) {
        this.state.setValue(insets);
    }
}
