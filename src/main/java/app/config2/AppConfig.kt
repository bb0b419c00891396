/*
 * Holds a package ID, an Android config map and a developer list.
 */
package app.config2

data class AppConfig(
    val packageID: String,
    val androidConfig: Map<Any?, Any?>,
    val developers: List<Any?>
)
