package calendar2

import am.GetCurrentUserUseCase
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.locale.keys.StringResources
import app.locale.strings.Strings
import auth.TokenProvider
import calendar3.CalendarHighlight
import calendar3.CalendarRange
import com.google.crypto.tink.Aead
import com.google.crypto.tink.subtle.AesGcmJce
import com.google.gson.JsonObject
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.melnenix.features.worklog.data.WorklogDataModule
import com.melnenix.features.worklog.domain.WorklogDomainModule
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.io.File
import java.nio.file.Files
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.koin.ksp.generated.getModule
import org.koin.ksp.generated.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.CompanyServer
import worklog.di2.WorklogModule
import workcalendarusecases.FetchWorkCalendarUseCase
import workcalendarusecases.GetWorkCalendarUseCase

/**
 * F7: the shifts calendar fetches the user's month from the company server, keeps it in the
 * worklog database and shows its marked days as ranges per legend colour.
 */
@RunWith(RobolectricTestRunner::class)
class WorkCalendarViewModelTest {
    private lateinit var server: CompanyServer

    @Before
    fun start() {
        val dir = Files.createTempDirectory("config").toFile()
        val dataStore = PreferenceDataStoreFactory.create { File(dir, "config-app.preferences_pb") }
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(
                CoroutinesDispatcherModule().module,
                ConfigDataModule().module,
                ConfigDomainModule().module,
                WorklogModule.module,
                WorklogDataModule().getModule(),
                WorklogDomainModule().getModule(),
                module {
                    single(named("config-app")) { dataStore }
                    single<Aead> { AesGcmJce(ByteArray(32) { it.toByte() }) }
                    single { CryptoManager(get()) }
                    single { TokenProvider() }
                    single {
                        HttpClient(CIO) {
                            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                            defaultRequest { contentType(ContentType.Application.Json) }
                        }
                    }
                },
            )
        }
        server = CompanyServer.start(0)
        KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).updateHost(server.baseUrl() + "/")
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    private fun day(date: String, color: String, name: String) = JsonObject().apply {
        addProperty("id", date)
        addProperty("date", date)
        addProperty("color", color)
        addProperty("name", name)
        addProperty("info", "")
    }

    @Test
    fun theMonthsMarkedDaysBecomeOneRangePerRunOfConsecutiveDays() {
        server.store.insert("work_calendar_days", day("2026-03-02", "#FF0000", "Morning"))
        server.store.insert("work_calendar_days", day("2026-03-03", "#FF0000", "Morning"))
        server.store.insert("work_calendar_days", day("2026-03-05", "#FF0000", "Morning"))
        server.store.insert("work_calendar_days", day("2026-03-04", "#00FF00", "Holiday"))
        server.store.insert("work_calendar_days", day("2026-04-01", "#00FF00", "Holiday"))

        val viewModel = WorkCalendarViewModel(
            strings = object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            savedStateHandle = SavedStateHandle(),
            clock = Clock.fixed(LocalDate.of(2026, 3, 10).atStartOfDay().toInstant(ZoneOffset.UTC), ZoneOffset.UTC),
            getCurrentUser = object : GetCurrentUserUseCase { override suspend fun invoke() = "7" },
            getWorkCalendar = KoinJavaComponent.get(GetWorkCalendarUseCase::class.java),
            fetchWorkCalendar = KoinJavaComponent.get(FetchWorkCalendarUseCase::class.java),
            ioDispatcher = Dispatchers.IO,
        )
        viewModel.observeCalendar()

        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.data == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val data = viewModel.state.value.data!!
        assertEquals(LocalDate.of(2026, 1, 1), data.calendarStart)
        assertEquals(LocalDate.of(2026, 12, 31), data.calendarEnd)
        assertEquals(
            mapOf(
                "#FF0000" to listOf(
                    CalendarHighlight(
                        "Morning",
                        listOf(
                            CalendarRange(LocalDate.of(2026, 3, 2), LocalDate.of(2026, 3, 3)),
                            CalendarRange(LocalDate.of(2026, 3, 5), LocalDate.of(2026, 3, 5)),
                        ),
                    ),
                ),
                "#00FF00" to listOf(
                    CalendarHighlight("Holiday", listOf(CalendarRange(LocalDate.of(2026, 3, 4), LocalDate.of(2026, 3, 4)))),
                ),
            ),
            data.ranges,
        )
    }
}
