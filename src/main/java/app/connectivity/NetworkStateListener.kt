package app.connectivity

/** Told whether the device is connected, at once and on each change. */
fun interface NetworkStateListener {
    fun onConnectionChanged(connected: Boolean)
}
