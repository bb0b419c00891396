/*
 * Declares the Room database for coworker data, exposing its single DAO.
 */
package com.melnenix.features.coworkers.data.datasource.local

import androidx.room.RoomDatabase
import app.coworkers.dao.CoworkersDao

internal abstract class CoworkersDatabase : RoomDatabase() {
    abstract fun coworkersDao(): CoworkersDao
}
