/*
 * Declares four empty, no-argument functions that return Unit; their names start with _KSP_, and
 * calling any of them does nothing.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixFeaturesProfileMainDataRepositoryProfileLocalDataSource`(): Unit {
}

fun `_KSP_ComMelnenixFeaturesProfileMainDataRepositoryProfileRemoteDataSource`(): Unit {
}

fun `_KSP_ComMelnenixMaindataFeaturesProfileMainDomainRepositoryProfileRepository`(): Unit {
}

fun `_KSP_ComMelnenixMaindataFeaturesProfileMainDomainWorkerSyncProfileScheduler`(): Unit {
}
