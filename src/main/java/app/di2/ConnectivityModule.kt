/*
 * Registers Koin bindings for network state: one shared ConnectivityManager taken from the Android
 * context, and a NetworkObserver built as a NetworkMonitor from that manager, a CoroutineScope and
 * the "ioDispatcher" dispatcher resolved from the same graph.
 */
package app.di2

import android.content.Context
import android.net.ConnectivityManager
import app.connectivity.NetworkObserver
import app.network.NetworkMonitor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal val module: Module = module {
    single<ConnectivityManager> { provideConnectivityManager() }

    // Declared as a factory, so each request builds a new NetworkMonitor while the
    // ConnectivityManager stays shared.
    factory<NetworkObserver> { provideRepository() }
}

private fun Scope.provideConnectivityManager(): ConnectivityManager {
    return androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}

private fun Scope.provideRepository(): NetworkObserver {
    return NetworkMonitor(
        get<ConnectivityManager>(),
        get<CoroutineScope>(),
        get<CoroutineDispatcher>(named("ioDispatcher")),
    )
}
