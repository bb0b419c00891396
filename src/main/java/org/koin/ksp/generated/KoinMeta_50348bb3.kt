/*
 * Declares four empty internal functions. Calling one has no effect, returns Unit and needs no
 * prior setup.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixFeaturesProfilePersonalInfoDomainUsecaseDeleteUserInfo() {
}

internal fun _KSP_ComMelnenixFeaturesProfilePersonalInfoDomainUsecaseGetUserInfoTypes() {
}

internal fun _KSP_ComMelnenixFeaturesProfilePersonalInfoDomainUsecaseUpsertUserInfo() {
}

internal fun _KSP_ComMelnenixFeaturesProfilePersonalInfoDomainUsecaseVerifyUserInfo() {
}
