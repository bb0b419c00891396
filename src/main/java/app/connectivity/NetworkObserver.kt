package app.connectivity

/**
 * Watches whether the device has an internet connection and tells one listener of each change.
 */
interface NetworkObserver {
    fun observe(listener: NetworkStateListener)

    fun stop()
}
