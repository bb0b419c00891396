/*
 * Internal functions with empty bodies, named after the deeplog api classes that set, send and
 * clear logs; each one returns Unit and does nothing else.
 */
package org.koin.ksp.generated

// Marker functions generated for Koin definitions
internal fun _KSP_ComMelnenixDeeplogApiSetServiceDeeplog() {
  
}
internal fun _KSP_ComMelnenixDeeplogApiSetManualDeeplog() {
  
}
internal fun _KSP_ComMelnenixDeeplogApiSetBaseDeeplog() {
  
}
internal fun _KSP_ComMelnenixDeeplogApiSendYdevLogs() {
  
}
internal fun _KSP_ComMelnenixDeeplogApiSendCriticalLog() {
  
}
internal fun _KSP_ComMelnenixDeeplogApiClearYdevLogs() {
  
}
