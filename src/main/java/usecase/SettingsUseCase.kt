package usecase

import app.auth.LoginCallback
import auth.CredentialRepository
import dz.ShiftsSettings
import repository.CalendarRepository
import result.Result

/**
 * Google sign-in: the Google ID token of an account the device already authorized for the
 * company's client is exchanged with the company's server; the callback gets the server's
 * session challenge, which the login screen signs in with, or the failure.
 */
class SettingsUseCase(
    private val credentials: CredentialRepository,
    private val server: CalendarRepository,
) : ShiftsSettings {

    override suspend fun execute(callback: LoginCallback) {
        when (val credential = credentials.requestCredential()) {
            is Result.Error -> callback.onError(Exception(credential.error.toString()))
            is Result.Success -> when (val login = server.login(credential.data)) {
                is Result.Error -> callback.onError(Exception(login.error.toString()))
                is Result.Success -> {
                    val challenge = login.data
                    if (challenge.isNullOrEmpty()) {
                        callback.onError(Exception("The server sent no session for the Google token"))
                    } else {
                        callback.onSuccess(challenge)
                    }
                }
            }
        }
    }
}
