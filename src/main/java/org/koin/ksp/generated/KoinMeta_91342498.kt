/*
 * Declares a single empty Unit function; calling it has no effect and needs no setup.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixLibraryShortcutsApiShortcutsManager`(): Unit {
}
