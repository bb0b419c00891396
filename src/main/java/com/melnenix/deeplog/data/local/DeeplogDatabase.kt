/*
 * Declares the Room database that holds the five deeplog tables; DeeplogDatabase_Impl fills in
 * each abstract DAO property, and Room.databaseBuilder creates that class.
 */
package com.melnenix.deeplog.data.local

import androidx.room.RoomDatabase
import app.log.dao.ApplicationLogDao
import app.log.dao.DeviceLogDao
import app.log.dao.ManualLogDao
import app.log.dao.NetworkLogDao
import app.log.dao.ServiceLogStore

abstract class DeeplogDatabase : RoomDatabase() {
    abstract val applicationLogDao: ApplicationLogDao
    abstract val deviceLogDao: DeviceLogDao
    abstract val networkLogDao: NetworkLogDao
    abstract val serviceLogDao: ServiceLogStore
    abstract val manualLogDao: ManualLogDao
}
