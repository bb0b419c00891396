/*
 * Extensions reading an EnvironmentTag's code, singly or mapped over a list in order.
 */
package app.environment

fun EnvironmentTag.codeOf(): String = code

fun List<EnvironmentTag>.codesOf(): List<String> = map { it.codeOf() }
