/*
 * Tracks whether the device has a network with internet capability and reports changes to one
 * listener. The starting value comes from the active network when the object is built. After that,
 * system network callbacks update a shared state flow. A lost network is not reported at once: a
 * one-second delayed check runs first, and a later onAvailable cancels it. Updates go out only
 * when the value changes. Calling stop clears the listener and unregisters the callback.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.connectivity.NetworkObserver
import app.connectivity.NetworkStateListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) : NetworkObserver {

    private var job: Job? = null
    /**
     * This is evaluated during construction, before the callback is registered in init.
     */
    private val connectedState = MutableStateFlow(hasInternetCapability())
    private var listener: NetworkStateListener? = null

    /**
     * The new listener gets the current state at once, even if it has not changed since the last
     * report.
     */
    override fun observe(listener: NetworkStateListener) {
        this.listener = listener
        listener.onConnectionChanged(connectedState.value)
    }

    override fun stop() {
        listener = null
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun hasInternetCapability(): Boolean {
        val network: Network = connectivityManager.activeNetwork
            ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(network)
                ?: return false
        return networkCapabilities
            .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // The lock on connectedState serializes this update with the delayed check in onLost,
            // so the two cannot interleave.
            synchronized(connectedState) {
                cancelPendingJob()
                updateConnected(true)
            }
        }

        override fun onLost(network: Network) {
            cancelPendingJob()

            // Give another network a moment to take over before reporting the loss.
            job = coroutineScope.launch(dispatcher) {
                delay(1000)
                // Connected only if some other network is now active. For example, if wifi is lost
                // and mobile data has become the active network, the result is true; if no network
                // is active, the result is false.
                val connected = connectivityManager.activeNetwork != null &&
                        connectivityManager.activeNetwork != network
                synchronized(connectedState) {
                    // The isActive check stops a job cancelled by a later onAvailable from
                    // overwriting that newer true value.
                    if (isActive) updateConnected(connected)
                }
            }
        }
    }

    /**
     * This block must stay below the networkCallback declaration: properties and init blocks run
     * top to bottom, so moving it up would register a callback that is still null.
     */
    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    private fun updateConnected(connected: Boolean) {
        // Repeated callbacks with the same value never reach the listener.
        if (connected != connectedState.value) {
            connectedState.value = connected
            listener?.onConnectionChanged(connected)
        }
    }

    private fun cancelPendingJob() {
        job?.cancel()
        job = null
    }
}
