package app.client

/**
 * All four texts are required non-null strings, compared together for equality.
 */
data class CustomText(
    val forgot1: String,
    val forgot2: String,
    val register1: String,
    val register2: String
)
