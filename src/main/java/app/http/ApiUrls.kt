package app.http

import com.melnenix.core.config.domain.ConfigJavaHelper
import org.koin.java.KoinJavaComponent

object ApiUrls {
fun getBaseUrl(): String {
    // A whole base URL in the app's host setting (such as a server on this machine) takes the
    // place of the default one.
    val host = KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).getHost()
    return if (host.contains("://")) host.trim().trimEnd('/') else "https://admin.example"
}

// Ensure relative route it's complete
fun resolveUrl(route: String): String {
    // Don't do anything if your route is already complete
    if (route.startsWith("http://") || route.startsWith("https://")) {
        // Absolute URLs are returned unchanged.
        return route
    }

    // Attach prefix route if it's not included yet
    val baseUrl = getBaseUrl()
    return if (route.startsWith(baseUrl)) {
        route // If it starts with the base URL, assume that it already has the prefix
    } else {
        // Exactly one slash joins base and route: "users" and "/users" both give base + "/users".
        if (route.startsWith("/")) "$baseUrl$route"
        else "$baseUrl/$route"
    }
}
}

// A route of the company server as a whole URL.
fun getUrl(route: String): String = ApiUrls.resolveUrl(route)
