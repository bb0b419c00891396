package app.resources4;

import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import b3.q_2;
import b3.s_2;

public abstract class StringResources {
    /**
     * Reads the string through the Resources held by the current composition. The s_2.k and s_2.j
     * calls are both guarded by s_2.i().
     */
    public static final String stringResource(int id, q_2 composer, int changed) {
        if (s_2.i()) {
            s_2.k(1223887937, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:33)");
        }
        String string = ((Resources) composer.e0(AndroidCompositionLocals_androidKt.j())).getString(id);
        if (!s_2.i()) {
            return string;
        }
        s_2.j();
        return string;
    }
}
