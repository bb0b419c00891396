/*
 * Declares three empty Unit functions with _KSP_ names; each call returns at once and changes no
 * state.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixCoreMediaMediaconverterDataDatasourceVideoConverter`(): Unit {
}

fun `_KSP_ComMelnenixCoreMediaMediaconverterDomainRepositoryMediaConverterRepository`(): Unit {
}

fun `_KSP_ComLinkedinAndroidLitrMediaTransformer`(): Unit {
}
