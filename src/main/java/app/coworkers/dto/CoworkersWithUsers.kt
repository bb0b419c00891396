/*
 * Pairs one CoworkersMetaEntity with its list of UserEntity records.
 */
package app.coworkers.dto

data class CoworkersWithUsers(
    val meta: CoworkersMetaEntity,
    val users: List<UserEntity>
)
