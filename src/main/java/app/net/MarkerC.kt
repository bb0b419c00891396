package app.net

/** The app's information, bound once in Koin by AppKoin. */
interface MarkerC
