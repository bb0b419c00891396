/*
 * Declares seven empty internal functions. Each takes no arguments, returns Unit and does nothing
 * when called, so only the names carry information.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixCoreCommonAssetsAssetsManager() {
}

internal fun _KSP_ComMelnenixCoreJvmcommonLoggerBuildConfig() {
}

internal fun _KSP_ComMelnenixCoreJvmcommonLoggerLogger() {
}

internal fun _KSP_KotlinFloat_Q_density() {
}

internal fun _KSP_KotlinxCoroutinesCoroutineDispatcher_Q_defaultDispatcher() {
}

internal fun _KSP_KotlinxCoroutinesCoroutineDispatcher_Q_ioDispatcher() {
}

internal fun _KSP_KotlinxCoroutinesCoroutineDispatcher_Q_mainDispatcher() {
}
