/*
 * Declares five empty top-level functions that return Unit; they take no input and touch no state,
 * so they can be called in any order.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixCoreDatabaseOlddbApiDBHappy`(): Unit {
}

fun `_KSP_ComMelnenixCoreDatabaseOlddbDataDaoCacheDao`(): Unit {
}

fun `_KSP_ComMelnenixCoreDatabaseOlddbDataOldDatabase`(): Unit {
}

fun `_KSP_ComMelnenixCoreDatabaseOlddbDomainCryptographyCryptoManager`(): Unit {
}

fun `_KSP_ComMelnenixCoreDatabaseOlddbDomainSourceOldDbSource`(): Unit {
}
