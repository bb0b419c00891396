/*
 * Declares six empty internal functions. Each takes no arguments and does nothing, so the order of
 * calls and repeated calls do not matter.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixDeeplogApiClearYdevLogs() {
}

internal fun _KSP_ComMelnenixDeeplogApiSendCriticalLog() {
}

internal fun _KSP_ComMelnenixDeeplogApiSendYdevLogs() {
}

internal fun _KSP_ComMelnenixDeeplogApiSetBaseDeeplog() {
}

internal fun _KSP_ComMelnenixDeeplogApiSetManualDeeplog() {
}

internal fun _KSP_ComMelnenixDeeplogApiSetServiceDeeplog() {
}
