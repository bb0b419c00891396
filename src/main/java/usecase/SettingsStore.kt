package usecase

import app.auth.ChangeStatusListener
import auth.CredentialRepository
import dz.ShiftsCalendarRepository

/**
 * Google sign-out: the device's stored credential state is cleared, and the listener told.
 */
class SettingsStore(
    private val credentials: CredentialRepository,
) : ShiftsCalendarRepository {

    override suspend fun execute(callback: ChangeStatusListener) {
        credentials.requestSignIn(callback)
    }
}
