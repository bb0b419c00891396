/*
 * Registers the worklog services as Koin singletons, each bound to an interface type that later
 * definitions request with get(). One CredentialAuthenticator feeds both SettingsUseCase and
 * SettingsStore, and those two, plus a CoroutineScope, build GoogleAuthController. Koin resolves
 * each get() only when the instance is first requested, so definition order here does not matter.
 */
package worklog.di

import android.content.Context
import app.credentials.CredentialAuthenticator
import am.CardsRepository
import am.GetCurrentClientApiUseCase
import auth.CredentialRepository
import dz.GoogleAuthController
import dz.ShiftsCalendarRepository
import dz.ShiftsSettings
import googleauth.GoogleAuthRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import usecase.SendCriticalLog
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import activity.ActivityProvider
import repository.CalendarRepository
import usecase.SettingsStore
import usecase.SettingsUseCase

// Singletons of the worklog feature, registered in the root scope.
val worklogModule: Module = module {
    // The two dispatchers differ only by their named qualifiers, and the constructor takes the
    // main one before the io one.
    single<CredentialRepository> {
        CredentialAuthenticator(
            get<Context>(),
            get<ActivityProvider>(),
            get<GetCurrentClientApiUseCase>(),
            get<SendCriticalLog>(),
            get<CoroutineDispatcher>(named("mainDispatcher")),
            get<CoroutineDispatcher>(named("ioDispatcher")),
        )
    }
    // Bound as CalendarRepository, the type SettingsUseCase requests.
    single<CalendarRepository> {
        GoogleAuthRepositoryImpl(get<HttpClient>(), get<CardsRepository>())
    }
    single<ShiftsSettings> {
        // This single CredentialRepository instance is also the one handed to SettingsStore below.
        SettingsUseCase(get<CredentialRepository>(), get<CalendarRepository>())
    }
    single<ShiftsCalendarRepository> {
        SettingsStore(get<CredentialRepository>())
    }
    single {
        GoogleAuthController(get<ShiftsSettings>(), get<ShiftsCalendarRepository>(), get<CoroutineScope>())
    }
}
