package app.usage

import am.GetCurrentUserUseCase
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.locale.keys.StringResources
import app.locale.strings.Strings
import app.schedule.TimeSlot
import com.melnenix.features.profile.main.data.ProfileTestSetup
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetScoreProfile
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.Shadows.shadowOf
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner

/** F4: the app usage screen shows the score of the profile the sync stored: its total and activities. */
@RunWith(AppTestRunner::class)
class AppUsageViewModelTest {
    private val setup = ProfileTestSetup()

    @Before
    fun start() = setup.start()

    @After
    fun stop() = setup.stop()

    @Test
    fun theStoredProfilesScoreReachesTheScreenState() {
        setup.server.store.insert("profiles", JsonObject().apply {
            addProperty("id", "42")
            add("score_detail", JsonObject().apply {
                addProperty("total_score", 87)
                add("activity_sum", JsonArray().apply {
                    add(JsonObject().apply { addProperty("id_score", 1); addProperty("total", "60"); addProperty("name", "Posts") })
                })
                add("activity_no_sum", JsonArray().apply {
                    add(JsonObject().apply { addProperty("id_score", 2); addProperty("total", "5"); addProperty("name", "Likes") })
                })
            })
            add("user_info_log", JsonArray())
        })
        val repository = setup.repository
        runBlocking(Dispatchers.IO) { repository.fetchProfile("7", "42") }

        val viewModel = AppUsageViewModel(
            SavedStateHandle(mapOf("userId" to "42")),
            object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            DefaultGetScoreProfile(DefaultGetProfile(repository, object : GetCurrentUserUseCase { override suspend fun invoke() = "7" })),
        )
        viewModel.loadAppUsage()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.appUsageScore == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val score = viewModel.state.value.appUsageScore!!
        assertEquals(87, score.value())
        assertEquals(listOf(TimeSlot(1, "60", "Posts")), score.activitySum)
        assertEquals(listOf(TimeSlot(2, "5", "Likes")), score.activityNoSum)
        assertEquals(false, viewModel.state.value.isLoading)
    }
}
