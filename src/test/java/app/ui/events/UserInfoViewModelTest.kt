package app.ui.events

import am.GetCurrentUserUseCase
import am.GetIsInteractiveUseCase
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.locale.keys.StringResources
import app.locale.strings.Strings
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melnenix.features.profile.main.data.ProfileTestSetup
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultFetchProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.DefaultGetProfile
import com.melnenix.maindata.features.profile.main.domain.usecase.userinfo.DefaultGetUserInfo
import com.melnenix.maindata.features.profile.main.domain.usecase.userinfo.DefaultGetUserInfoHistory
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** F5: the personal information screen lists the stored profile's fields by section and opens what a field offers. */
@RunWith(RobolectricTestRunner::class)
class UserInfoViewModelTest {
    private val setup = ProfileTestSetup()

    @Before
    fun start() = setup.start()

    @After
    fun stop() = setup.stop()

    private fun field(id: Int, type: Int, title: String, value: String, section: String, sectionOrder: Int, order: Int) = JsonObject().apply {
        addProperty("user_info_id", id)
        addProperty("type", type)
        addProperty("title", title)
        addProperty("value", value)
        addProperty("editable_by_user", 1)
        addProperty("order", order)
        add("parent", JsonObject().apply {
            addProperty("parent_id", section)
            addProperty("parent_name", section)
            addProperty("parent_order", sectionOrder)
        })
    }

    private fun viewModel(signedIn: String): UserInfoViewModel {
        val repository = setup.repository
        val currentUser = object : GetCurrentUserUseCase { override suspend fun invoke() = signedIn }
        runBlocking { DefaultFetchProfile(repository, currentUser)("42") }
        val getProfile = DefaultGetProfile(repository, currentUser)
        return UserInfoViewModel(
            object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            SavedStateHandle(mapOf("userId" to "42")),
            DefaultGetUserInfo(getProfile),
            DefaultGetUserInfoHistory(getProfile),
            currentUser,
            object : GetIsInteractiveUseCase { override suspend fun invoke() = true },
        )
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theOwnersFieldsAreGroupedBySectionAndAnEditableOneOpensItsOptions() {
        setup.server.store.insert("profiles", JsonObject().apply {
            addProperty("id", "42")
            add("user_info", JsonArray().apply {
                add(field(1, 3, "Office", "Madrid", "Work", 2, 1))
                add(field(2, 1, "Phone", "600111222", "Contact", 1, 2))
                add(field(3, 2, "Mail", "ana@example.com", "Contact", 1, 1))
            })
            add("user_info_log", JsonArray().apply { add(JsonObject().apply { addProperty("text", "Phone changed"); addProperty("date", "2026-01-02") }) })
        })
        val viewModel = viewModel(signedIn = "42")

        viewModel.refreshUserInfo()
        waitUntil { viewModel.state.value.groups != null }

        val state = viewModel.state.value
        assertTrue(state.isConsumer)
        assertTrue(state.showHistory)
        assertEquals(listOf("Contact", "Work"), state.groups!!.items.keys.map { it.name })
        assertEquals(listOf("Mail", "Phone"), state.groups!!.items.values.first().map { it.title })

        viewModel.onAction(UiEvent.OnMenuInfoSelected(state.groups!!.items.values.last().single()))
        assertTrue(viewModel.state.value.showOptsDialog)
        assertEquals("Office", viewModel.state.value.selectedUserInfo!!.title)
    }

    @Test
    fun anotherUsersPhoneIsDialled() {
        setup.server.store.insert("profiles", JsonObject().apply {
            addProperty("id", "42")
            add("user_info", JsonArray().apply { add(field(2, 1, "Phone", "600111222", "Contact", 1, 1)) })
            add("user_info_log", JsonArray())
        })
        val viewModel = viewModel(signedIn = "7")

        viewModel.refreshUserInfo()
        waitUntil { viewModel.state.value.groups != null }
        assertFalse(viewModel.state.value.isConsumer)
        assertFalse(viewModel.state.value.showHistory)

        val phone = viewModel.state.value.groups!!.items.values.single().single()
        val effect = runBlocking {
            withTimeout(5_000) {
                val first = async { viewModel.uiEffect.first() }
                yield()
                viewModel.onAction(UiEvent.OnMenuInfoSelected(phone))
                while (!first.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); delay(20) }
                first.await()
            }
        }
        val intent = (effect as UserInfoEffect.OpenIntent).intent
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:600111222", intent.dataString)
        assertFalse(viewModel.state.value.showOptsDialog)
    }
}
