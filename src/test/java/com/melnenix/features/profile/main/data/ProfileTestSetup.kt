package com.melnenix.features.profile.main.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.profiledata.ProfileDataSource
import com.melnenix.features.profile.main.data.datasource.local.ProfileDatabase
import errorhandling.ErrorHandler
import errorhandling.ErrorMessage
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import repository.ProfileRepository
import stubserver.CompanyServer
import stubserver.startConfigKoin

/**
 * The profile tests' setup: the app's Koin, the company's stub server that the config's host
 * points at, and the errors the repository reports in [reported].
 */
class ProfileTestSetup {
    lateinit var server: CompanyServer
    val reported = mutableListOf<ErrorMessage>()
    // The app opens this database through SQLCipher's native library; here it is Room's own, in memory.
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ProfileDatabase::class.java)
        .allowMainThreadQueries().build()

    val repository: ProfileRepository get() = KoinJavaComponent.get(ProfileRepository::class.java)

    fun start() {
        // the app's Koin, with the profile's store in memory and the errors caught here
        loadKoinModules(module {
            single<ProfileDataSource> { db.getProfileDao() }
            single<ErrorHandler> { object : ErrorHandler { override suspend fun emit(msg: ErrorMessage) { reported += msg } } }
        })
        server = startConfigKoin()
    }

    fun stop() {
        server.close()
        stopKoin()
        db.close()
    }
}
