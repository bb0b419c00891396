/*
 * A Koin module that binds the remote API, cards repository, sync manager and sync service as
 * singletons, each resolving its dependencies from the container through get().
 */
package di

import app.cards.CardsRepository
import app.remote.RemoteApiImpl
import app.remote2.RemoteApi
import app.remote2.RemoteDelegate
import app.sync.SyncManager
import app.sync.SyncService
import app.sync.impl.SyncManagerImpl
import app.sync.impl.SyncServiceImpl
import org.koin.dsl.module

val dataModule = module {
  single<RemoteApi> { RemoteApiImpl(get()) }
  single<CardsRepository> { RemoteDelegate(get()) }
  single<SyncManager> { SyncManagerImpl(get()) }
  single<SyncService> { SyncServiceImpl(get(), get()) }
}
