/*
 * Four read-only message strings kept together for a Client.
 */
package app.client

data class CustomText(
    val forgotMessage1: String,
    val forgotMessage2: String,
    val registerMessage1: String,
    val registerMessage2: String
)
