package calendar2

import am.GetCurrentUserUseCase
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.locale.keys.StringResources
import app.locale.strings.Strings
import calendar3.CalendarHighlight
import calendar3.CalendarRange
import com.google.gson.JsonObject
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.CompanyServer
import stubserver.startConfigKoin
import workcalendarusecases.FetchWorkCalendarUseCase
import workcalendarusecases.GetWorkCalendarUseCase

/**
 * F7: the shifts calendar fetches the user's month from the company server, keeps it in the
 * worklog database and shows its marked days as ranges per legend colour.
 */
@RunWith(AppTestRunner::class)
class WorkCalendarViewModelTest {
    private lateinit var server: CompanyServer

    @Before
    fun start() {
        server = startConfigKoin()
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
