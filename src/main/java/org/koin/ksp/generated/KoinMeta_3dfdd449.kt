/*
 * Four empty internal functions with no parameters. Calling any of them changes nothing and
 * returns Unit.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixCoreMetricsWallDomainRepositoryIxbeNoRepository() {
}

internal fun _KSP_ComMelnenixCoreMetricsWallDomainSourceGroupTimestampDataSource() {
}

internal fun _KSP_ComMelnenixCoreMetricsWallDomainSourceIxbeNoLocalDataSource() {
}

internal fun _KSP_ComMelnenixCoreMetricsWallDomainSourceIxbeNoRemoteDataSource() {
}
