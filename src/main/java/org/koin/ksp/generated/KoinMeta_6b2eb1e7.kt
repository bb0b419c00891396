/*
 * One empty internal function; calling it returns at once.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixCorePresentationNavigationApiNavigationApi() {
}
