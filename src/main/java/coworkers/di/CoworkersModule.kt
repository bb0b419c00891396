package coworkers.di

import androidx.room.Room
import app.coworkers.data.CoworkersRepositoryImpl
import app.coworkers.domain.CoworkersRepository
import com.melnenix.features.coworkers.data.datasource.local.CoworkersDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val coworkersModule = module {
    // The database is bound only under this qualifier, so lookups must pass the same name.
    single(named("coworkers")) {
        Room.databaseBuilder(androidContext(), CoworkersDatabase::class.java, "coworkers.db").build()
    }
    single { get<CoworkersDatabase>(qualifier = named("coworkers")).coworkersDao }
    // The first get is the qualified database; the other two resolve by type.
    single<CoworkersRepository> { CoworkersRepositoryImpl(get(qualifier = named("coworkers")), get(), get()) }
}
