/*
 * Holds a package identifier plus an untyped Android configuration map and developer list.
 */
package appconfig2

data class AppConfigDTO(
    val packageID: String,
    val androidConfig: Map<*, *>,
    val developers: List<*>,
)
