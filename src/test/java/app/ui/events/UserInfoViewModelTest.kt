/*
 * Tests the profile information screen's view model and its history view model against the stub
 * company server. Each test seeds a profile's fields in the server's store, has the app fetch that
 * profile, and then takes the view model from Koin with the user id in a SavedStateHandle.
 * refreshUserInfo fills state.groups asynchronously, so the tests poll for it before asserting.
 * Actions go in through onAction. They come back either as state flags or as a one-shot effect on
 * uiEffect.
 */
package app.ui.events

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melnenix.features.profile.main.data.InMemoryProfileStore
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import history.UserInfoHistoryViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import stubserver.CompanyServer
import usecase.FetchProfileUseCase

/**
 * F5's rules, with the view models as the app's Koin builds them for the signed-in user (11): the
 * fields are grouped by section and ordered, an editable one of the user's own opens its options;
 * the history lists the profile's changes; another user's phone is dialled.
 */
@RunWith(AppTestRunner::class)
class UserInfoViewModelTest {
    /**
     * Profile storage kept in memory as a per-test rule, so the fetched profile has somewhere to
     * land.
     */
    @get:Rule
    val store = InMemoryProfileStore()

    /**
     * Builds one user_info entry as the server stores it. Every built field is editable by the
     * user, and the section string serves as both parent id and name, so fields given the same
     * section end up in one group.
     */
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

    /** Signed in, the profile of [userId] as the app fetches it, and its screen's view model. */
    private fun viewModel(server: CompanyServer, userId: String, fields: JsonArray): UserInfoViewModel {
        // Puts the fields under the profile's user_info before anything fetches that profile.
        server.store.find("profiles", "id", userId).add("user_info", fields)
        Started.mainScreen()
        // Blocks until the fetch use case has loaded this user's profile, so it is present before
        // the view model exists.
        runBlocking { KoinJavaComponent.get<FetchProfileUseCase>(FetchProfileUseCase::class.java)(userId) }
        // The view model reads its user id from the "userId" key of the handle, which is passed as
        // a Koin parameter.
        return KoinJavaComponent.get<UserInfoViewModel>(UserInfoViewModel::class.java, null) { parametersOf(SavedStateHandle(mapOf("userId" to userId))) }
    }

    @Test
    fun theOwnersFieldsAreGroupedBySectionAndAnEditableOneOpensItsOptions() {
        Started.server().use { server ->
            server.store.find("profiles", "id", "11").add("user_info_log", JsonArray().apply {
                add(JsonObject().apply { addProperty("text", "Phone changed"); addProperty("date", "2026-01-02") })
            })
            // Fields are given out of order. Contact has section order 1 and Work has 2. Inside
            // Contact, Mail has order 1 and Phone has 2.
            val viewModel = viewModel(server, "11", JsonArray().apply {
                add(field(1, 3, "Office", "Madrid", "Work", 2, 1))
                add(field(2, 1, "Phone", "600111222", "Contact", 1, 2))
                add(field(3, 2, "Mail", "ana@example.com", "Contact", 1, 1))
            })

            viewModel.refreshUserInfo()
            // The refresh runs asynchronously, so this waits until groups is filled.
            Started.waitUntil { viewModel.state.value.groups != null }

            val state = viewModel.state.value
            // For user 11, the signed-in user, the screen is the owner's own; for user 12 both of
            // these flags come back false.
            assertTrue(state.isConsumer)
            assertTrue(state.showHistory)
            // Sections come out sorted by parent_order: Contact (1) before Work (2). Fields within
            // a section are sorted by order: Mail (1) before Phone (2).
            assertEquals(listOf("Contact", "Work"), state.groups!!.items.keys.map { it.name })
            assertEquals(listOf("Mail", "Phone"), state.groups.items.values.first().map { it.title })
            // Office is the only field of the last group, Work. On the owner's own editable field,
            // selection opens the options dialog instead of emitting an effect.
            viewModel.onAction(UiEvent.OnMenuInfoSelected(state.groups.items.values.last().single()))
            assertTrue(viewModel.state.value.showOptsDialog)
            assertEquals("Office", viewModel.state.value.selectedUserInfo!!.title)

            // The history view model is built the same way, with the same user id; load fills logs
            // asynchronously.
            val history = KoinJavaComponent.get<UserInfoHistoryViewModel>(UserInfoHistoryViewModel::class.java, null) { parametersOf(SavedStateHandle(mapOf("userId" to "11"))) }
            history.load()
            Started.waitUntil { history.state.value.logs.isNotEmpty() }
            assertEquals(listOf("Phone changed"), history.state.value.logs.map { it.text })
        }
    }

    @Test
    fun anotherUsersPhoneIsDialled() {
        Started.server().use { server ->
            val viewModel = viewModel(server, "12", JsonArray().apply { add(field(2, 1, "Phone", "600111222", "Contact", 1, 1)) })

            viewModel.refreshUserInfo()
            Started.waitUntil { viewModel.state.value.groups != null }
            assertFalse(viewModel.state.value.isConsumer)
            assertFalse(viewModel.state.value.showHistory)

            // User 12 has exactly one group holding one field; single() fails the test otherwise.
            val phone = viewModel.state.value.groups!!.items.values.single().single()
            val effect = runBlocking {
                withTimeout(5_000) {
                    // The collector is started before the action is sent; yield lets it begin
                    // collecting first, so the emitted effect has someone to receive it.
                    val first = async { viewModel.uiEffect.first() }
                    yield()
                    viewModel.onAction(UiEvent.OnMenuInfoSelected(phone))
                    // Idles the main looper until the effect arrives. withTimeout ends the wait
                    // with an exception after 5000 ms.
                    while (!first.isCompleted) { Started.idle(); delay(20) }
                    first.await()
                }
            }
            // Any effect other than OpenIntent fails here with a ClassCastException.
            val intent = (effect as UserInfoEffect.OpenIntent).intent
            assertEquals(Intent.ACTION_DIAL, intent.action)
            // The dial data is "tel:" followed by the field's value 600111222.
            assertEquals("tel:600111222", intent.dataString)
            assertFalse(viewModel.state.value.showOptsDialog)
        }
    }
}
