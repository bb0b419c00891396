/*
 * Record of one owner's coworker settings; updatedAt defaults to the construction time in
 * milliseconds.
 */
package app.coworkers.dto

data class CoworkersMetaEntity(
    val ownerId: String,
    val laborCalendarComparative: Int,
    val canCreateUsers: Int,
    val canAddUsers: Int,
    val updatedAt: Long = System.currentTimeMillis()
)
