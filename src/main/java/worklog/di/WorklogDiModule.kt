package worklog.di

import android.content.Context
import app.credentials.CredentialAuthenticator
import data.CardsRepository
import data.ShiftsRepository
import dz.GoogleAuthController
import dz.ShiftsCalendarRepository
import dz.ShiftsSettings
import googleauth.GoogleAuthRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import lf0.c_2
import logging.SendCriticalLog
import nl0.o0_2
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import activity.ActivityProvider
import repository.AppConfigRepository
import repository.CalendarRepository
import usecase.SettingsStore
import usecase.SettingsUseCase

// Singletons of the worklog feature, registered in the root scope.
val worklogModule: Module = module {
    single<AppConfigRepository> {
        // Both dispatchers share one type and are told apart only by qualifier; swapping main and
        // io here swaps their threads silently.
        CredentialAuthenticator(
            get<Context>(),
            get<ActivityProvider>(),
            get<ShiftsRepository>(),
            get<SendCriticalLog>(),
            get<CoroutineDispatcher>(named("mainDispatcher")),
            get<CoroutineDispatcher>(named("ioDispatcher")),
        )
    }
    single<CalendarRepository> {
        GoogleAuthRepositoryImpl(get<c_2>(), get<CardsRepository>())
    }
    single<ShiftsSettings> {
        // This single AppConfigRepository instance is also the one handed to SettingsStore below.
        SettingsUseCase(get<AppConfigRepository>(), get<CalendarRepository>())
    }
    single<ShiftsCalendarRepository> {
        SettingsStore(get<AppConfigRepository>())
    }
    // Bound only to its own class, so callers must request GoogleAuthController directly.
    single {
        GoogleAuthController(get<ShiftsSettings>(), get<ShiftsCalendarRepository>(), get<o0_2>())
    }
}
