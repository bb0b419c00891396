/*
 * Declares three empty Unit functions named with the _KSP_ prefix, and each call to them is a
 * no-op.
 */
package org.koin.ksp.generated

fun `_KSP_AndroidContentSharedPreferences_Q_commonSharedPreferences`(): Unit {
}

fun `_KSP_AndroidxSecurityCryptoMasterKey`(): Unit {
}

fun `_KSP_ComMelnenixCoreDatabasePreferencesDomainPreferencesHappy`(): Unit {
}
