/*
 * Declares six empty internal functions with no parameters. Each returns Unit without doing
 * anything when called.
 */
package org.koin.ksp.generated

internal fun _KSP_ComGoogleCryptoTinkAead() {
}

internal fun _KSP_ComMelnenixCoreConfigApiGetMicrosoftToken() {
}

internal fun _KSP_ComMelnenixCoreConfigApiSetFakeExit() {
}

internal fun _KSP_ComMelnenixCorePresentationNavigationApiLegacyLauncher() {
}

internal fun _KSP_KotlinxCoroutinesCoroutineScope() {
}

internal fun _KSP_OrgKoinCoreComponentKoinComponent() {
}
