/*
 * Registers the coworkers feature with Koin as lazy singletons: a Room database under the
 * "coworkers" qualifier, its DAO, the repository, the HTTP remote source and the pager, all wired
 * through get().
 */
package coworkers.di

import androidx.room.Room
import app.coworkers.data.CoworkersRepository
import app.coworkers.pager.CoworkersPager
import app.coworkers.remote.HttpCoworkersSource
import app.coworkers.repository.RemoteCoworkersSource
import app.coworkers.repository.CoworkersRepositoryContract
import com.melnenix.features.coworkers.data.datasource.local.CoworkersDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val coworkersModule = module {
    // Both qualified lookups below must use this same name to resolve the database.
    single(named("coworkers")) {
        Room.databaseBuilder(androidContext(), CoworkersDatabase::class.java, "coworkers.db").build()
    }
    // The DAO is taken from the qualified database and registered as its own singleton.
    single { get<CoworkersDatabase>(qualifier = named("coworkers")).coworkersDao() }
    single<CoworkersRepositoryContract> { CoworkersRepository(get()) }
    single<RemoteCoworkersSource> { HttpCoworkersSource(get()) }
    // The create-chat screen's coworker search pages the stored coworkers, refreshed from the server.
    single { CoworkersPager(get(qualifier = named("coworkers")), get()) }
}
