/*
 * Registers three Koin singletons that bind the repository and remote-source interfaces to
 * implementations; each get() is resolved from the Koin graph on first use, so those dependencies
 * must be declared in a loaded module.
 */
package app.di.core

import app.coworkers.data.CoworkersRepository
import app.coworkers.domain.CoworkerRepository
import app.coworkers.remote.HttpCoworkersSource
import app.coworkers.repository.CoworkersRepositoryContract
import app.coworkers.repository.LocalRemoteRepository
import app.coworkers.repository.RemoteCoworkersSource
import org.koin.core.module.Module
import org.koin.dsl.module

val repositoryModule = module { defineModule(this)}

private fun defineModule(module: Module) {
    module.single<RemoteCoworkersSource> { HttpCoworkersSource(get()) }
    module.single<CoworkersRepositoryContract> { CoworkersRepository(get()) }
    module.single<CoworkerRepository> { LocalRemoteRepository(get(), get()) }
}
