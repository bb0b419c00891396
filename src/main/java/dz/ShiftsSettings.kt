package dz

import app.auth.LoginCallback

/**
 * Google sign-in use case: signs the user in with Google and reports the server's token, or the
 * failure, to the callback.
 */
interface ShiftsSettings {
    suspend fun execute(callback: LoginCallback)
}
