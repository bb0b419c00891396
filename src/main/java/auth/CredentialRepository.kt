package auth

import app.auth.ChangeStatusListener
import result.Result

/**
 * The device's credential store for Google sign-in: the Google ID token of an account already
 * authorized for the company's client, and clearing the stored credential state on sign-out.
 */
interface CredentialRepository {
    suspend fun requestSignIn(listener: ChangeStatusListener)

    suspend fun requestCredential(): Result<String>
}
