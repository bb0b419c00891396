/*
 * Declares two empty, parameterless functions that return Unit, so calling them does nothing.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixCoreConfigDomainDatasourceConfigLocalDataSource`(): Unit {
}

fun `_KSP_ComMelnenixCoreConfigDomainRepositoryConfigRepository`(): Unit {
}
