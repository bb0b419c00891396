/*
 * Two empty internal functions; each returns at once.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixFeaturesBravoVioDomainRepositoryBravoVioRepository() {
}

internal fun _KSP_ComMelnenixBravoVioDataRepositoryBravoVioRemoteDataSource() {
}
