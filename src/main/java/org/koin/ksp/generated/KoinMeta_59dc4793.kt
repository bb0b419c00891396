/*
 * Declares four empty internal functions. Their bodies hold no statements, so they share no state
 * and need no call order.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixCoreMediaAudioplayerDomainSourceHappyPlayer() {
}

internal fun _KSP_ComMelnenixCoreMediaAudioplayerUiAudioPlayerFragmentProvider() {
}

internal fun _KSP_ComMelnenixCoreMediaAudioplayerUiAudioPlayerServiceProvider() {
}

internal fun _KSP_ComMelnenixCoreMediaAudioplayerUiMiniAudioPlayerFragmentProvider() {
}
