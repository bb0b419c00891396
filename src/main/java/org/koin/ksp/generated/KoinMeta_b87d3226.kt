/*
 * Declares three parameterless Unit functions with empty bodies; none of them reads or writes any
 * state.
 */
package org.koin.ksp.generated

fun `_KSP_ComMelnenixLibraryFormsApiGetDynamicFunc`(): Unit {
}

fun `_KSP_ComMelnenixLibraryFormsApiGetDynamicOptions`(): Unit {
}

fun `_KSP_ComMelnenixLibraryFormsApiGetUserDynamicParams`(): Unit {
}
