/*
 * Starts login and logout on the supplied coroutine scope, so each call returns at once and the
 * outcome reaches the caller only through the passed callback.
 */
package dz

import app.auth.ChangeStatusListener
import app.auth.LoginCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GoogleAuthController
    (
    private val loginGoogleUseCase: ShiftsSettings,
    private val logoutGoogleUseCase: ShiftsCalendarRepository,
    private val scope: CoroutineScope,
) {
        fun login(callback: LoginCallback) {
            scope.launch {
                loginGoogleUseCase.execute(callback = callback)
            }
        }

        // Every call launches its own coroutine, and nothing stops two calls from running at the
        // same time.
        fun logout(callback: ChangeStatusListener) {
            scope.launch {
                logoutGoogleUseCase.execute(callback = callback)
            }
        }
}
