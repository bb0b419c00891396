/*
 * Koin module that registers a singleton Room database stored in worklog.db under the "worklog"
 * qualifier. It also registers a WorkCalendarDataSource singleton taken from that database's work
 * calendar DAO. Koin builds each singleton lazily, on its first request.
 */
package worklog.di2

import androidx.room.Room
import com.melnenix.features.worklog.data.datasource.local.WorklogDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import workcalendar.WorkCalendarDataSource

object WorklogModule {

    val module: Module = module {
        single<WorklogDatabase>(named("worklog")) { createDatabase() }


        single<WorkCalendarDataSource> { provideWorklogDao() }

    }

    private fun Scope.createDatabase(): WorklogDatabase {
        val appCtx = androidContext()
        return Room.databaseBuilder(
            appCtx,
            WorklogDatabase::class.java,
            "worklog.db"
        ).run {
            build()
        }
    }


    private fun Scope.provideWorklogDao(): WorkCalendarDataSource {
        // This lookup must use the same qualifier as the database binding, or Koin will look for
        // an unqualified WorklogDatabase.
        val db = this.get<WorklogDatabase>(qualifier = named("worklog"))
        return db.getWorkCalendarDao()
    }

}
