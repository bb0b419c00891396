/*
 * Wires the old database layer into one Koin module. A shared OldDatabaseDataModule builds the
 * database, its CacheDao and the CryptoService, and OldDbSourceRoom wraps the DAO as the
 * CacheDataSource. DbHappyDefault joins that source, the crypto service and four user and language
 * objects behind CacheRepository. Each definition is a single, built on first request and then
 * reused.
 */
package org.koin.ksp.generated

import android.content.Context
import com.melnenix.core.database.olddb.data.DbHappyDefault
import com.melnenix.core.database.olddb.data.OldDbSourceRoom
import com.melnenix.core.database.olddb.data.cryptography.KeyGenerator
import org.koin.dsl.bind
import org.koin.dsl.module

val com_melnenix_core_database_olddb_data_OldDatabaseDataModule : org.koin.core.module.Module
  get() = module {
    // One provider object serves all three provider definitions below. Because the property getter
    // runs on each read, every read of the module creates a new one.
    val moduleInstance: com.melnenix.core.database.olddb.data.OldDatabaseDataModule =
        com.melnenix.core.database.olddb.data.OldDatabaseDataModule()
    single<com.melnenix.core.database.olddb.data.OldDatabase> {
      moduleInstance.provideOldDatabase(
        get<Context>()
      )
    } bind com.melnenix.core.database.olddb.data.OldDatabase::class

    single<app.cache.dao.CacheDao> {
      moduleInstance.provideCacheDao(
        get<com.melnenix.core.database.olddb.data.OldDatabase>()
      )
    } bind app.cache.dao.CacheDao::class

    single<crypto.CryptoService> {
      moduleInstance.provideDbCryptoManager(
        get<com.melnenix.core.database.olddb.data.cryptography.KeyGenerator>()
      )
    } bind crypto.CryptoService::class

    // The four user and language objects are resolved from the domain module's definitions, so
    // that module must also be loaded, or this lookup fails on first request.
    single<com.melnenix.core.database.olddb.data.DbHappyDefault> {
      DbHappyDefault(
        get<datasource.CacheDataSource>(),
        get<crypto.CryptoService>(),
        get<com.melnenix.core.database.olddb.domain.GetCurrentUser>(),
        get<com.melnenix.core.database.olddb.domain.SetCurrentUser>(),
        get<com.melnenix.core.database.olddb.domain.GetCurrentLanguage>(),
        get<com.melnenix.core.database.olddb.domain.SetCurrentLanguage>(),
      )
    } bind cache.CacheRepository::class

    single<com.melnenix.core.database.olddb.data.OldDbSourceRoom> {
      OldDbSourceRoom(
        get<app.cache.dao.CacheDao>()
      )
    } bind datasource.CacheDataSource::class

    single<com.melnenix.core.database.olddb.data.cryptography.KeyGenerator> {
      KeyGenerator(
        get<prefs.Preferences>()
      )
    }
  }
val com.melnenix.core.database.olddb.data.OldDatabaseDataModule.module : org.koin.core.module.Module
    get() = com_melnenix_core_database_olddb_data_OldDatabaseDataModule
