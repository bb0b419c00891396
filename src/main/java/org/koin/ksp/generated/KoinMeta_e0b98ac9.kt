package org.koin.ksp.generated

/**
 * Declares one top-level function with an empty body; calling it only returns Unit.
 */
fun `_KSP_ComMelnenixFeaturesEnvironmentsDomainUsecasesFetchEnvironment`(): Unit {
}
