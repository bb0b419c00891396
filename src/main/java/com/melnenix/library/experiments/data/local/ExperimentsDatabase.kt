/*
 * Declares the database whose single DAO stores app configuration records.
 */
package com.melnenix.library.experiments.data.local

import androidx.room.RoomDatabase
import appconfig.AppConfigStore

abstract class ExperimentsDatabase : RoomDatabase() {
    abstract fun configDao(): AppConfigStore
}
