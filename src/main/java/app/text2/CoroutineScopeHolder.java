/*
 * Exposes the main-thread dispatcher from Dispatchers.getMain, fetched once when the class loads.
 */
package app.text2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class CoroutineScopeHolder {

    private static final CoroutineDispatcher scope = Dispatchers.getMain();

    public static final CoroutineDispatcher getScope() {
        return CoroutineScopeHolder.scope;
    }

}
