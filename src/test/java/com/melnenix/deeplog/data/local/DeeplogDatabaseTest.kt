package com.melnenix.deeplog.data.local

import diagnostics.ManualLogEntity
import diagnostics.NetworkLogEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import com.valtevel.brasarex.AppTestRunner

/** H3: the diagnostics logs are kept in the deeplog database of the app's Koin. */
@RunWith(AppTestRunner::class)
class DeeplogDatabaseTest {
    private val db = KoinJavaComponent.get<DeeplogDatabase>(DeeplogDatabase::class.java)

    @Test
    fun networkStateIsOneRowThatTheLatestWriteReplaces() = runBlocking {
        db.networkLogDao.insert(NetworkLogEntity(logId = 1, wifiEnabled = true, dataEnabled = false))
        db.networkLogDao.insert(NetworkLogEntity(logId = 1, wifiEnabled = false, dataEnabled = true))

        assertEquals(NetworkLogEntity(logId = 1, wifiEnabled = false, dataEnabled = true), db.networkLogDao.getEntry())
    }

    // The manual log's insert blocks, so Room refuses it on the main thread: the app writes it
    // from the deeplog source's IO coroutine.
    @Test
    fun manualLogsAreKeptUntilCleared() = runBlocking(Dispatchers.IO) {
        db.manualLogDao.insert(ManualLogEntity(tag = "login", timestamp = 10L, msg = "pin accepted"))
        db.manualLogDao.insert(ManualLogEntity(tag = "wall", timestamp = 20L, msg = "post opened"))

        assertEquals(setOf("pin accepted", "post opened"), db.manualLogDao.getAll().map { it.msg }.toSet())
        db.manualLogDao.clearAll()
        assertTrue(db.manualLogDao.getAll().isEmpty())
    }
}
