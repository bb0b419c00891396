package common

/** The build's values: debug or release, flavour, application id and the admin server URL. */
interface BuildConfig {
    val isDebug: Boolean
    val flavor: String
    val appId: String
    val url: String
}
