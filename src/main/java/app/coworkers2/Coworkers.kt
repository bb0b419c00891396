/*
 * Immutable result holding Int-typed flags alongside an untyped user list.
 */
package app.coworkers2

data class Coworkers(
    val laborCalendarComparative: Int,
    val canCreateUsers: Int,
    val canAddUsers: Int,
    val users: List<*>
)
