package com.melnenix.features.profile.main.data

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import errorhandling.ErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import result.ErrorInfo
import result.Result

/**
 * H1: the profile sync fetches a profile from the company server, stores it in the profile
 * database and hands it on mapped; a failed fetch is reported and stores nothing.
 */
@RunWith(AppTestRunner::class)
class ProfileSyncTest {
    private val setup = ProfileTestSetup()

    @Before
    fun start() = setup.start()

    @After
    fun stop() = setup.stop()

    private val repository get() = setup.repository

    @Test
    fun aFetchedProfileIsStoredAndReadBackMapped() = runBlocking(Dispatchers.IO) {
        setup.server.store.insert("profiles", JsonObject().apply {
            addProperty("id", "42")
            addProperty("name", "Ana")
            addProperty("lastname", "Ruiz")
            addProperty("num_sign", 3)
            addProperty("has_assigned_awards", 1)
            add("cards", JsonArray().apply { add(JsonObject().apply { addProperty("name", "Gym"); addProperty("style", 0) }) })
            add("score_detail", JsonObject().apply { addProperty("total_score", 87) })
            add("user_info_log", JsonArray())
        })

        val fetched = repository.fetchProfile("7", "42")

        assertTrue(fetched is Result.Success)
        val stored = repository.getProfile("7", "42").first()!!
        assertEquals("Ana Ruiz", stored.name())
        assertEquals(3, stored.signatureCount())
        assertTrue(stored.hasAwards())
        assertEquals(listOf("Gym"), stored.cards().map { it.name })
        assertEquals(87, stored.appUsageScore().value())
        assertTrue(setup.reported.isEmpty())
    }

    @Test
    fun aFailedFetchIsReportedAndStoresNothing() = runBlocking(Dispatchers.IO) {
        val fetched = repository.fetchProfile("7", "99")

        assertEquals(Result.Error(ErrorInfo.FailureKind.DataFailure("No such user", 200)), fetched)
        assertNull(repository.getProfile("7", "99").first())
        assertEquals(listOf<ErrorMessage>(ErrorMessage.Uncached(ErrorInfo.FailureKind.DataFailure("No such user", 200))), setup.reported)
    }
}
