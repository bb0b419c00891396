package com.melnenix.features.profile.main.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnenix.features.profile.main.data.datasource.local.ProfileDatabase
import com.valtevel.brasarex.Started
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The one binding of the app's Koin that the profile's tests replace: the app opens its profile
 * store (ProfileDatabase) through SQLCipher's native library, which the host JVM lacks; here the
 * same database class is Room's own, in memory. Everything else (the DAO, the repository, the
 * screens and the sync) is the app's.
 */
class InMemoryProfileStore : ExternalResource() {
    val db: ProfileDatabase = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ProfileDatabase::class.java).build()

    public override fun before() = loadKoinModules(module { single(named("profileDatabase")) { db } })

    /**
     * The store is not closed: it ends with the test's app, which the garbage collector takes. Closed as
     * the test ends, it failed the queries that the app's screens and workers still had running, and
     * their failures reached the next test's coroutines.
     */
    public override fun after() {}

    /**
     * Whether the store holds [userId]'s profile for the signed-in [signedIn] within 20 s: the wall's
     * profile answer writes it off the main thread while the profile's tiles show.
     */
    fun holds(signedIn: String, userId: String): Boolean =
        Started.waitUntil { runBlocking { db.getProfileDao().getProfileData(signedIn, userId).first() } != null }
}
