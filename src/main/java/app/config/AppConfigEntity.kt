/*
 * Holds a package id, config and developer strings, and an update timestamp.
 */
package app.config

data class AppConfigEntity(
    val packageId: String,
    val androidConfig: String,
    val developers: String,
    val lastUpdated: Long,
)
