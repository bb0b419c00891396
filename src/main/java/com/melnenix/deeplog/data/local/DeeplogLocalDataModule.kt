/*
 * Koin module that builds the deeplog Room database as the file deeplog.db in the app's database
 * directory and scans its package for other annotated components.
 */
package com.melnenix.deeplog.data.local

import android.content.Context
import androidx.room.Room
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

@Module
@ComponentScan
class DeeplogLocalDataModule {
    @Single
    fun provideRoomDatabase(context: Context): DeeplogDatabase {
        return Room.databaseBuilder(
            context,
            DeeplogDatabase::class.java,
            DEEPLOG_DATABASE_NAME
        ).build()
    }

    companion object {
        private const val DEEPLOG_DATABASE_NAME = "deeplog.db"
    }
}
