package network

/** The ktor client that the generated Koin modules hand to the remote data sources. */
typealias ApiClient = io.ktor.client.HttpClient
