/*
 * Builds a CIO Ktor client for downloads. Connect and socket waits are bounded, but total request
 * time is not.
 */
package com.melnenix.core.data.networking

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import org.koin.core.annotation.Single

@Single
class DownloadHttpClientFactory() {
    fun build(): HttpClient = HttpClient(CIO) {
        install(HttpTimeout) {
            // Null removes the total limit, so a long transfer ends only on a 120-second socket
            // stall.
            requestTimeoutMillis = null
            socketTimeoutMillis = TIMEOUT_LIMIT
            connectTimeoutMillis = CONNECT_TIMEOUT_LIMIT
        }
        expectSuccess = false
    }

    companion object {
        const val CONNECT_TIMEOUT_LIMIT = 30000L
        const val TIMEOUT_LIMIT = 120000L
    }
}
