/*
 * Builds the Koin module for the chat's coworker wiring. A single cached CoworkerRepository is
 * shared by the data source, the ChatRepository gateway and the sync store. CoworkerFetcher
 * combines that gateway with the dispatcher named ioDispatcher.
 */
package di2

import coworker2.CachedCoworkerRepository
import coworker2.CoworkerDataSourceImpl
import coworker2.CoworkerFetcher
import coworker2.CoworkerRepositoryGateway
import coworker2.CoworkerSyncSourceImpl
import coworker2.CoworkerDataSource
import coworker2.ChatDataStore
import domain.ChatRepository
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import coworker.CoworkerRepository

object ChatKoinModule {
    val module = module {
        registerDefinitions(this)
    }

    private fun registerDefinitions(module: Module) {
        // The chat's coworker lookup reads the coworkers cache (coworkersModule's repository).
        module.single<CoworkerRepository> { CachedCoworkerRepository(get()) }
        module.single<CoworkerDataSource>{
            // The explicit type argument resolves to the CoworkerRepository singleton declared
            // above rather than to a concrete class.
            CoworkerDataSourceImpl(get<CoworkerRepository>())
        }
        module.single<ChatRepository> {
            CoworkerRepositoryGateway(get<CoworkerRepository>())
        }
        module.single<ChatDataStore> {
            CoworkerSyncSourceImpl(get<CoworkerRepository>())
        }
        module.single<CoworkerFetcher> {
            // Another loaded module must register a CoroutineDispatcher under the qualifier
            // "ioDispatcher", or Koin fails when the fetcher is first requested.
            CoworkerFetcher(get<ChatRepository>(), get<CoroutineDispatcher>(named("ioDispatcher")))
        }
    }
}
