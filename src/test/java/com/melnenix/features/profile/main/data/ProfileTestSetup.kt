package com.melnenix.features.profile.main.data

import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import repository.ProfileRepository
import stubserver.CompanyServer
import stubserver.startConfigKoin

/**
 * The profile tests' setup: the app's Koin with its profile store in memory ([InMemoryProfileStore]),
 * and the company's stub server that the config's host points at.
 */
class ProfileTestSetup {
    lateinit var server: CompanyServer
    private val store = InMemoryProfileStore()

    val repository: ProfileRepository get() = KoinJavaComponent.get(ProfileRepository::class.java)

    fun start() {
        store.before()
        server = startConfigKoin()
    }

    fun stop() {
        server.close()
        stopKoin()
        store.after()
    }
}
