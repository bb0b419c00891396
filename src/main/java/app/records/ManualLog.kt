/*
 * Holds one manual log entry made of a tag, a timestamp and a message.
 */
package app.records

data class ManualLog(
    val tag: String,
    val timestamp: Long,
    val msg: String,
)
