/*
 * Registers with Koin a Room database stored in experiments.db under a name qualifier, and exposes
 * its configDao as the AppConfigStore.
 */
package app.experiments.di

import androidx.room.Room
import appconfig.AppConfigStore
import com.melnenix.library.experiments.data.local.ExperimentsDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val experimentsModule = module {
    single<ExperimentsDatabase>(qualifier = named("experimentsInfoDatabase")) {
        Room.databaseBuilder(
            this.androidContext()
            ,ExperimentsDatabase::class.java
            ,"experiments.db"
            )
            .build()
    }
    single<AppConfigStore> {
        // Must use the same qualifier as the database definition above, or Koin cannot resolve it.
        val configDatabase = get<ExperimentsDatabase>(qualifier = named("experimentsInfoDatabase"))
        configDatabase.configDao()
    }
}
