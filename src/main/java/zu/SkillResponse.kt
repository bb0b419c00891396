/*
 * Serializable skill payload; the default values fill in any field that is absent from the input.
 */
package zu

import kotlinx.serialization.Serializable
import validation.SkillValidationResponse

@Serializable
data class SkillResponse(
    val id: String = "", val name: String = "",
    val validated: Int = 0, val validations: List<SkillValidationResponse> = emptyList()
)
