package com.melnenix.features.profile.main.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnenix.features.profile.main.data.datasource.local.ProfileDatabase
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

    public override fun after() = db.close()
}
