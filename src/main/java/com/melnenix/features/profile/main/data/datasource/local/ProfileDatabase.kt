/*
 * Declares the Room database that holds profile rows in an SQLCipher-encrypted file named
 * profile.db, and hands out one process-wide instance. The first getDatabase call builds it, using
 * the passphrase bytes as the key. Later calls return the cached instance and ignore the
 * passphrase they pass.
 */
package com.melnenix.features.profile.main.data.datasource.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.profile.entity.ProfileDataEntity
import app.profiledata.ProfileDataSource
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

@Database(
    entities = [ProfileDataEntity::class],
    version = 1,
    exportSchema = false
)
abstract class ProfileDatabase: RoomDatabase() {

        abstract fun getProfileDao(): ProfileDataSource

    companion object {

        /**
         * Volatile, so a thread that reads this outside the lock sees an instance fully published
         * by another thread.
         */
        @Volatile
        private var INSTANCE: ProfileDatabase? = null

        fun getDatabase(context: Context, passphrase: String): ProfileDatabase {
            // The encrypted database needs the native SQLCipher library loaded first
            System.loadLibrary("sqlcipher")
            return INSTANCE ?: synchronized(this) {
                // Checked again inside the lock because another thread may have built the instance
                // while this one waited.
                INSTANCE?.let { return it }
                val factory = SupportOpenHelperFactory(passphrase.toByteArray())

                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    ProfileDatabase::class.java,
                    "profile.db"
                )
                    .openHelperFactory(factory)
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }

}
