package app.http

object ApiUrls {
fun getBaseUrl(): String {
    return "https://admin.example"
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
