/*
 * Converts a nullable Boolean to 1 for true and 0 for false or null.
 */
package app.util6

fun Boolean?.toInt() = if (this == true) 1 else 0
