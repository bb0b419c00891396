package com.melnenix.core.config.data.local

/** Names of the keys that ConfigLocalDataStoreDefault's save and get members share. */
object ConfigDataStoreKeys {
    const val accessToken = "accessToken"
    const val interactiveEnabled = "interactiveEnabled"
    const val lastPushTokensSent = "lastPushTokensSent"
}
