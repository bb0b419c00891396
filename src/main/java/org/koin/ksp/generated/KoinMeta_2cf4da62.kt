/*
 * Declares fourteen empty internal functions. None takes arguments, returns anything but Unit or
 * touches shared state, so calling them in any order has no effect.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixLibraryExperimentsApiGetAppUsageExperiment() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsApiGetCleanCacheExperiment() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsApiGetBravoVioExperiment() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsApiGetModeYdevExperiment() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsApiGetPersonalInfoExperiment() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsApiGetVisualizationsExperiment() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsApiGetWhiteListExperiment() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsApiSyncServerExperiments() {
}

/**
 * From here on, the names share a different middle part than the eight above, but the bodies stay
 * empty.
 */
internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesGetIsDeveloper() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesGetIsExperimentEnabled() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesGetServerExperiments() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesSetServerExperiments() {
}

/**
 * This body is empty too, so nothing in this file runs any code.
 */
internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesUtilsGetCurrentTime() {
}

internal fun _KSP_ComMelnenixLibraryExperimentsDomainUsecasesUtilsGetIsDebug() {
}
