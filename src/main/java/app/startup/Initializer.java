/*
 * Contract with create, building an object from a Context, and dependencies, returning a raw List.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer {
    Object create(Context context);

    List dependencies();
}
