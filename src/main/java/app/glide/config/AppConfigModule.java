/*
 * Base for an app-level module that keeps manifest parsing on and applies no GlideBuilder options
 * unless a subclass overrides them.
 */
package app.glide.config;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppConfigModule extends ComponentModule {

    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, GlideBuilder builder) {

    }

}
