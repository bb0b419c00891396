package material3.internal;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class StringsAndroidKt {
    public static final String getString(int resId, b3.q_2 composer, int changed) {
        if (b3.s_2.i()) {
            b3.s_2.k(-907677715, changed, -1, "androidx.compose.material3.internal.getString (Strings.android.kt:30)");
        }
        // read from the composition only for its side effect; the value is not used
        composer.e0(AndroidCompositionLocals_androidKt.f());
        // Reads the Context from the composition, so the text follows that Context's current
        // resources and configuration rather than a fixed one.
        String string = ((Context) composer.e0(AndroidCompositionLocals_androidKt.g())).getResources().getString(resId);
        if (b3.s_2.i()) {
            b3.s_2.j();
        }
        return string;
    }
}
