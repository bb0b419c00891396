/*
 * Four empty internal functions. Each returns Unit at once, so calling them in any order has no
 * effect.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixFeaturesBravoVioApiUsecaseGetAppLegalTerms() {
}

internal fun _KSP_ComMelnenixFeaturesBravoVioApiUsecaseGetLegalTextDetail() {
}

internal fun _KSP_ComMelnenixFeaturesBravoVioApiUsecaseGetBravoVioHistory() {
}

internal fun _KSP_ComMelnenixFeaturesBravoVioApiUsecaseUpdateLegalText() {
}
