/*
 * A single empty internal function that does nothing when called.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixCoreErrorhandlerApiErrorHandler() {
}
