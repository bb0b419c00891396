/*
 * Internal functions with empty bodies, named after the worklog repository and its remote and
 * local data sources.
 */
package org.koin.ksp.generated

// Marker functions generated for Koin definitions
internal fun _KSP_ComMelnenixFeaturesWorklogDomainRepositoryWorklogRepository() {
  
}
internal fun _KSP_ComMelnenixFeaturesWorklogDataRepositoryWorklogRemoteDataSource() {
  
}
internal fun _KSP_ComMelnenixFeaturesWorklogDataRepositoryWorklogLocalDataSource() {
  
}
