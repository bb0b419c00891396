package com.melnenix.features.worklog.data.datasource.local

import workcalendar.WorkCalendarDataSource
import feed.core.a0_2

/**
 * Subclasses must supply the DAO. WorklogDatabase_Impl creates it lazily.
 */
abstract class WorklogDatabase : a0_2() {
    abstract fun getWorkCalendarDao(): WorkCalendarDataSource
}
