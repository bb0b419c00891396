/*
 * Declares three _KSP_ functions with empty bodies, no parameters and a Unit return type, so
 * invoking them changes nothing.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixLibraryExperimentsDomainDatasourceExperimentsLocalDatasource`(): Unit {
}

fun `_KSP_ComMelnenixLibraryExperimentsDomainDatasourceExperimentsRemoteDatasource`(): Unit {
}

fun `_KSP_ComMelnenixLibraryExperimentsDomainRepositoryExperimentsRepository`(): Unit {
}
