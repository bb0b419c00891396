/*
 * Declares four empty internal functions. Each returns immediately, and none depends on another
 * being called first.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixCoreMediaAudioplayerApiUsecasesGetPlayerSpeed() {
}

internal fun _KSP_ComMelnenixCoreMediaAudioplayerApiUsecasesInitializeAudioPlayer() {
}

internal fun _KSP_ComMelnenixCoreMediaAudioplayerApiUsecasesPauseAudioPlayer() {
}

internal fun _KSP_ComMelnenixCoreMediaAudioplayerApiUsecasesSetSpeedAudioPlayer() {
}
