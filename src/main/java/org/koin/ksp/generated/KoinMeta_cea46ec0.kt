/*
 * Internal functions with empty bodies, named after the profile sync scheduler, the profile
 * repository and its remote and local data sources; only the first two names contain a Maindata
 * segment.
 */
package org.koin.ksp.generated

// Marker functions generated for Koin definitions
internal fun _KSP_ComMelnenixMaindataFeaturesProfileMainDomainWorkerSyncProfileScheduler() {
  
}
internal fun _KSP_ComMelnenixMaindataFeaturesProfileMainDomainRepositoryProfileRepository() {
  
}
internal fun _KSP_ComMelnenixFeaturesProfileMainDataRepositoryProfileRemoteDataSource() {
  
}
internal fun _KSP_ComMelnenixFeaturesProfileMainDataRepositoryProfileLocalDataSource() {
  
}
