/*
 * Koin module that builds the old Room database under a fixed file name, registering every
 * migration from DatabaseMigrations. It then exposes the cache DAO and a crypto service as
 * singletons. Because the DAO is taken from the database singleton, one database instance is built
 * once and shared by all its users.
 */
package com.melnenix.core.database.olddb.data

import android.content.Context
import app.cache.dao.CacheDao
import cryptoimpl.DbCryptoManager
import crypto.CryptoService
import migration.DatabaseMigrations
import com.melnenix.core.database.olddb.data.cryptography.KeyGenerator
import roomdb.DatabaseFactory
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

@Module
@ComponentScan
class OldDatabaseDataModule {

    companion object {
        private const val OLD_DATABASE_NAME = "wow.sqlite"
    }

    @Single
    fun provideOldDatabase(context: Context): OldDatabase {

        return DatabaseFactory.databaseBuilder(
            context,
            OldDatabase::class.java,
            OLD_DATABASE_NAME
        )
            .addMigrations(*DatabaseMigrations.getAll())
            .build()
    }

    @Single
    fun provideCacheDao(database: OldDatabase): CacheDao {
        return database.getCacheDao()
    }

    @Single
    fun provideDbCryptoManager(
        keyGenerator: KeyGenerator
    ): CryptoService {
        // The KeyGenerator argument comes from component scanning, so the crypto service gets the
        // shared key source.
        return DbCryptoManager(keyGenerator)
    }

}
