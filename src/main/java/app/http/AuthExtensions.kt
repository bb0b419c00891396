package app.http

import io.ktor.client.HttpClient

/**
 * Authentication hook for the client; currently applies no configuration.
 */
internal fun HttpClient.configureAuth(
    tokenProvider: () -> String?
) {
}
