/*
 * Two empty internal functions; neither takes arguments nor does anything.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixFeaturesProfilePersonalInfoDataRepositoryInformationRemoteDatasource() {
}

internal fun _KSP_ComMelnenixFeaturesProfilePersonalInfoDomainRepositoryInformationRepository() {
}
