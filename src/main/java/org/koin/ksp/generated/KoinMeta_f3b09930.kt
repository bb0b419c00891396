/*
 * Declares three _KSP_ functions with no parameters and empty bodies, so each call just returns
 * Unit.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixFeaturesWorklogDataRepositoryWorklogLocalDataSource`(): Unit {
}

fun `_KSP_ComMelnenixFeaturesWorklogDataRepositoryWorklogRemoteDataSource`(): Unit {
}

fun `_KSP_ComMelnenixFeaturesWorklogDomainRepositoryWorklogRepository`(): Unit {
}
