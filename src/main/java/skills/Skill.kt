/*
 * Skill record with a validated flag and an untyped list of validations.
 */
package skills

data class Skill(
    val id: String,
    val name: String,
    val validated: Boolean,
    val validations: List<Any>
)
