package com.melnenix.features.profile.main.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import org.koin.java.KoinJavaComponent
import repository.ProfileRepository
import usecase.SyncProfileUseCase

/**
 * H1: the profile sync as the app schedules it (the use case that the Compose profile calls: one
 * periodic FetchProfileWorker, first run 30 minutes on, on a network), run by WorkManager's test
 * helper once that time has passed on a connected device, brings the signed-in user's profile as
 * the server has it into the profile store.
 */
@RunWith(AppTestRunner::class)
class ProfileSyncTest {
    @get:Rule
    val store = InMemoryProfileStore()

    @get:Rule
    val workManager = TestWorkManager()

    @Test
    fun theScheduledSyncStoresTheServersProfile() {
        Started.server().use { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            Started.mainScreen()
            server.store.find("profiles", "id", "11").addProperty("lastname", "Ruiz Gil")
            val repository = KoinJavaComponent.get<ProfileRepository>(ProfileRepository::class.java)
            val sync = KoinJavaComponent.get<SyncProfileUseCase>(SyncProfileUseCase::class.java)

            // asked twice (the profile opened twice), the sync is scheduled once
            runBlocking { sync(null, 30.minutes); sync(null, 30.minutes) }
            val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("syncProfileWork").get().single()
            assertEquals(WorkInfo.State.ENQUEUED, work.state)
            assertNull(runBlocking { repository.getProfile("11", "11").first() })
            workManager.driver.setAllConstraintsMet(work.id)
            workManager.driver.setInitialDelayMet(work.id)

            assertTrue(Started.waitUntil { runBlocking { repository.getProfile("11", "11").first() } != null })
            assertEquals("Ana Ruiz Gil", runBlocking { repository.getProfile("11", "11").first() }!!.name())
        }
    }
}
