/*
 * Checks the profile sync worker's rules and the cancelling of its scheduled sync. run() builds a
 * FetchProfileWorker through Koin's worker factory, with signed-in user "11", a requested user and
 * a chosen run-attempt count, and calls doWork() directly without scheduling it. The unknown user
 * "99" fails on the first attempt. User "11" fails at attempt 6 but succeeds at attempt 5, and
 * neither failure stores a profile. The second test schedules the sync through SyncProfileUseCase,
 * sees "syncProfileWork" enqueued, cancels it through CancelSyncProfileAction, and expects every
 * entry to be cancelled.
 */
package com.melnenix.features.profile.main.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import androidx.work.testing.TestListenableWorkerBuilder
import com.melnenix.features.profile.main.data.worker.FetchProfileWorker
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.java.KoinJavaComponent
import repository.ProfileRepository
import usecase.CancelSyncProfileAction
import usecase.SyncProfileUseCase

/**
 * H1's rules: the sync worker, built by the app's worker factory, gives up on a user the server
 * does not know and after its sixth retry, storing nothing; the sync that the profile scheduled
 * ends when the app cancels it.
 */
@RunWith(AppTestRunner::class)
class ProfileSyncRulesTest {

    /**
     * This rule installs WorkManager's test instance with Koin's worker factory and a synchronous
     * executor before each test, and drops it afterwards.
     */
    @get:Rule
    val workManager = TestWorkManager()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun run(requestedUserId: String, attempt: Int) = runBlocking {
        // "userId" is always the signed-in user "11", and only the requested user and the attempt
        // count vary between calls.
        TestListenableWorkerBuilder<FetchProfileWorker>(context, workDataOf("userId" to "11", "requestedUserId" to requestedUserId))
            .setWorkerFactory(KoinWorkerFactory())
            .setRunAttemptCount(attempt)
            .build()
            .doWork()
    }

    @Test
    fun theWorkerGivesUpOnAnUnknownUserAndAfterItsRetries() {
        Started.server().use {
            Started.mainScreen()
            val repository = KoinJavaComponent.get<ProfileRepository>(ProfileRepository::class.java)

            // The server has no profile with id 99, so the first attempt fails outright instead of
            // asking for a retry.
            assertEquals(ListenableWorker.Result.failure(), run("99", 0))
            // The failed run left no profile row for the pair ("11", "99").
            assertNull(runBlocking { repository.getProfile("11", "99").first() })
            // A known user still fails once the attempt count reaches 6, which shows the worker
            // stops retrying.
            assertEquals(ListenableWorker.Result.failure(), run("11", 6))
            assertNull(runBlocking { repository.getProfile("11", "11").first() })
            // The same user succeeds at attempt 5, so the retry limit falls between 5 and 6.
            assertEquals(ListenableWorker.Result.success(), run("11", 5))
        }
    }

    @Test
    fun aCancelledSyncEnds() {
        Started.server().use {
            Started.mainScreen()
            // Schedules the sync as the app does, which registers the unique work named
            // "syncProfileWork".
            runBlocking { KoinJavaComponent.get<SyncProfileUseCase>(SyncProfileUseCase::class.java)(null, 30.minutes) }
            val sync = WorkManager.getInstance(context).getWorkInfosForUniqueWork("syncProfileWork")
            // single() also proves that exactly one work entry exists under that name.
            assertEquals(WorkInfo.State.ENQUEUED, sync.get().single().state)

            runBlocking { KoinJavaComponent.get<CancelSyncProfileAction>(CancelSyncProfileAction::class.java)() }

            // The work state is queried again after cancelling, because the earlier future holds
            // the state from before the cancel.
            val left = WorkManager.getInstance(context).getWorkInfosForUniqueWork("syncProfileWork").get()
            assertTrue(left.toString(), left.all { it.state == WorkInfo.State.CANCELLED })
        }
    }
}
