/*
 * Base module whose registerComponents hook leaves the Glide Registry unchanged until a subclass
 * overrides it.
 */
package app.glide.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class ComponentModule {

    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
