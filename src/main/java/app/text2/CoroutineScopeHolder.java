package app.text2;

import nl0.d1_2;
import nl0.k0_2;

public abstract class CoroutineScopeHolder {

    /**
     * Created once at class load and shared by every caller.
     */
    private static final k0_2 scope = d1_2.c();

    public static final k0_2 getScope() {
        return CoroutineScopeHolder.scope;
    }

}
