/*
 * Declares four empty Unit functions; two of them share a name stem, and one of those two adds
 * _Q_DOWNLOADS to it.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixCoreDataInternalFilesFileUtils`(): Unit {
}

fun `_KSP_ComMelnenixCoreDataNetworkingTokenProvider`(): Unit {
}

fun `_KSP_IoKtorClientHttpClient`(): Unit {
}

fun `_KSP_IoKtorClientHttpClient_Q_DOWNLOADS`(): Unit {
}
