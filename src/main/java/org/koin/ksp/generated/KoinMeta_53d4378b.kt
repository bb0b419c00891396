/*
 * Two empty internal functions that do nothing when called.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixFeaturesEnvironmentsDataRepositoryEnvironmentsRemoteDataSource() {
}

internal fun _KSP_ComMelnenixFeaturesEnvironmentsDomainRepositoryEnvironmentRepository() {
}
