/*
 * Room database that exposes the work calendar DAO used by the worklog local data source.
 */
package com.melnenix.features.worklog.data.datasource.local

import workcalendar.WorkCalendarDataSource
import androidx.room.RoomDatabase

abstract class WorklogDatabase : RoomDatabase() {
    abstract fun getWorkCalendarDao(): WorkCalendarDataSource
}
