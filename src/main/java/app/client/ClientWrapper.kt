package app.client

/**
 * What the client-code answer carries into the app: the chosen company's settings.
 */
data class ClientWrapper(
    val clientConfig: ClientConfig
)
