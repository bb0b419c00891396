/*
 * Holds four serialized text fields, each falling back to an empty string when absent.
 */
package clientcode.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps each property to a snake_case key, e.g. forgot1 reads "forgot_1".
 */
@Serializable
data class CustomTextResponse(
    @SerialName("forgot_1")
    val forgot1: String = "",
    @SerialName("forgot_2")
    val forgot2: String = "",
    @SerialName("register_1")
    val register1: String = "",
    @SerialName("register_2")
    val register2: String = "",
)
