package dz

import app.auth.ChangeStatusListener

/**
 * Google sign-out use case: clears the Google account state and reports the outcome.
 */
interface ShiftsCalendarRepository {
    suspend fun execute(callback: ChangeStatusListener)
}
