/*
 * Immutable bundle of a user id, initial limit, query string and two Int flags.
 */
package app.coworkers2

data class CoworkersPagingParams(
    val userId: String,
    val initialLimit: Int,
    val disablePrivateChat: Int,
    val onlyIndividualChat: Int,
    val query: String
)
