/*
 * Declares eleven empty internal functions with no parameters. Each returns immediately, holds no
 * state and depends on no other call, so only their names carry content.
 */
package org.koin.ksp.generated

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseCancelSyncProfile() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseFetchProfile() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseGetProfile() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseGetScoreProfile() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseObtainMicrosoftToken() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseSyncMicrosoftProfileImage() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseSyncProfile() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseSyncProfileLegacy() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseUpdateProfile() {
}

/**
 * Like every function above, this one has an empty body, and only its name sets it apart from its
 * neighbours.
 */
internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseUserinfoGetUserInfo() {
}

internal fun _KSP_ComMelnenixFeaturesProfileMainApiUsecaseUserinfoGetUserInfoHistory() {
}
