/*
 * Two empty internal functions; calling either has no effect.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixLibraryFormsDomainRepositoryFormsRepository() {
}

internal fun _KSP_ComMelnenixLibraryFormsDomainSourceFormsRemoteDataSource() {
}
