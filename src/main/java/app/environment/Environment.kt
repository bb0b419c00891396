/*
 * Immutable pairing of an environment id with its URL string.
 */
package app.environment

data class Environment(
    val id: String,
    val url: String
)
