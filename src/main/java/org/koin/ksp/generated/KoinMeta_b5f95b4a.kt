/*
 * Declares internal functions with empty bodies whose names join a _KSP_ prefix with the
 * capitalized segments of paths under com.melnenix.library.experiments, in its domain use-case and
 * api packages. A call to any of them does nothing. Because they are internal, they are visible
 * only inside their own Kotlin module.
 */
package org.koin.ksp.generated

// Marker functions generated for Koin definitions
internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesUtilsGetCurrentTime() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesUtilsGetIsDebug() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesSetServerExperiments() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesGetServerExperiments() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesGetIsExperimentEnabled() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesGetIsDeveloper() {
  
}
/**
 * From here the names follow the api path instead of domain.usecases, and the bodies stay empty.
 */
internal fun _KSP_ComMelnenixLibraryExperimentsApiGetWhiteListExperiment() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsApiGetVisualizationsExperiment() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsApiGetPersonalInfoExperiment() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsApiGetModeYdevExperiment() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsApiGetBravoVioExperiment() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsApiGetCleanCacheExperiment() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsApiSyncServerExperiments() {
  
}
internal fun _KSP_ComMelnenixLibraryExperimentsApiGetAppUsageExperiment() {
  
}
