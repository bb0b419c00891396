/*
 * Declares four empty internal functions; each does nothing and returns Unit when called.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixDeeplogDataLocalDeeplogDatabase() {
}

internal fun _KSP_ComMelnenixDeeplogDomainRepositoryDeeplogRepository() {
}

internal fun _KSP_ComMelnenixDeeplogDomainSourceDeeplogLocalDataSource() {
}

internal fun _KSP_ComMelnenixDeeplogDomainSourceDeeplogRemoteDataSource() {
}
