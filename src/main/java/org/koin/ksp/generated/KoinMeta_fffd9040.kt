/*
 * Declares nine empty top-level functions that take no arguments and return Unit, so calls have no
 * effect and need no order. Only the first name carries a _Q_ segment.
 */
package org.koin.ksp.generated

fun `_KSP_AndroidxMedia3CommonPlayer_Q_audio_player_exoplayer`(): Unit {
}

/**
 * The remaining eight names all continue _KSP_ with ComMelnenixCoreMediaAudioplayer and stay in
 * alphabetical order.
 */
fun `_KSP_ComMelnenixCoreMediaAudioplayerDataSourceLocalAudioTrackDao`(): Unit {
}

fun `_KSP_ComMelnenixCoreMediaAudioplayerDataSourceLocalAudioTrackDatabase`(): Unit {
}

fun `_KSP_ComMelnenixCoreMediaAudioplayerDomainAudioPlayerRepository`(): Unit {
}

fun `_KSP_ComMelnenixCoreMediaAudioplayerDomainAudioPlayerTracker`(): Unit {
}

fun `_KSP_ComMelnenixCoreMediaAudioplayerDomainSourceAudioPlayerDataStore`(): Unit {
}

fun `_KSP_ComMelnenixCoreMediaAudioplayerDomainSourceAudioPlayerMemorySource`(): Unit {
}

fun `_KSP_ComMelnenixCoreMediaAudioplayerDomainSourceAudioTrackListSource`(): Unit {
}

fun `_KSP_ComMelnenixCoreMediaAudioplayerDomainSourceAudioTrackLocalSource`(): Unit {
}
