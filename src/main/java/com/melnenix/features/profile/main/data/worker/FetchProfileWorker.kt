/*
 * Runs one profile sync: it reads both ids from the input data, fetches the profile from the
 * repository and maps the outcome to a WorkManager Result.
 */
package com.melnenix.features.profile.main.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.work.toWorkResult
import org.koin.android.annotation.KoinWorker
import repository.ProfileRepository

@KoinWorker
class FetchProfileWorker(
    context: Context,
    params: WorkerParameters,
    private val repository: ProfileRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val userId: String? = inputData.getString("userId")
        val requestedUserId: String? = inputData.getString("requestedUserId")

        // Missing ids, or a retry count above five, end the run with failure. runAttemptCount
        // starts at 0, so attempts 0 to 5 still reach the fetch.
        if (userId == null || requestedUserId == null || runAttemptCount > 5) {
            return Result.failure()
        }

        return when (val response = repository.fetchProfile(userId, requestedUserId)) {
            is result.Result.Error -> response.error.toWorkResult()
            is result.Result.Success -> Result.success()
        }
    }

    companion object
}
