package app.resources4;

import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.Resources_androidKt;

public abstract class StringResources {
    /**
     * Reads the string through the Resources held by the current composition. The traceEventStart and traceEventEnd
     * calls are both guarded by ComposerKt.isTraceInProgress().
     */
    public static final String stringResource(int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1223887937, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:33)");
        }
        String string = Resources_androidKt.resources(composer, 0).getString(id);
        if (!ComposerKt.isTraceInProgress()) {
            return string;
        }
        ComposerKt.traceEventEnd();
        return string;
    }
}
