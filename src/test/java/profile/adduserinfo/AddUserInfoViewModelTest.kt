package profile.adduserinfo

import android.os.Looper
import app.locale.keys.StringResources
import app.locale.strings.Strings
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.CompanyServer
import stubserver.startConfigKoin
import yv.SaveUserInfoAction
import yv.UserInfoEventsSource

/** F5: a new personal information field is added from the add dialog; a blank value is not sent. */
@RunWith(AppTestRunner::class)
class AddUserInfoViewModelTest {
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

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun addingAFieldSendsItsKindAndValueAndClosesTheDialog() {
        server.store.insert("user_info", JsonObject().apply {
            addProperty("user_info_id", 5)
            addProperty("type", 3)
            addProperty("id_type_user_info", 40)
            addProperty("title", "Office")
            addProperty("value", "Madrid")
        })
        val viewModel = AddUserInfoViewModel(
            strings = object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            saveUserInfo = KoinJavaComponent.get(SaveUserInfoAction::class.java),
            userInfoTypes = KoinJavaComponent.get(UserInfoEventsSource::class.java),
        )

        viewModel.onAction(AddUserInfoEvent.OnAddUserInfoInit)
        waitUntil { viewModel.state.value.options != null }
        val office = viewModel.state.value.options!!.userInfo.single()
        assertEquals("Office", office.title)

        viewModel.onAction(AddUserInfoEvent.OnOptionSelected(office))
        viewModel.onAction(AddUserInfoEvent.OnSaveClick)
        assertNotNull(viewModel.state.value.errorMessages)
        assertEquals(1, server.store.all("user_info").size())

        viewModel.onAction(AddUserInfoEvent.OnFieldValueChange("Valencia"))
        viewModel.onAction(AddUserInfoEvent.OnSaveClick)
        waitUntil { viewModel.state.value.selectedUserInfo == null }

        val added = server.store.all("user_info").get(1).asJsonObject
        assertEquals("Valencia", added.get("value").asString)
        assertEquals(40, added.get("id_type_user_info").asInt)
        assertEquals(3, added.get("type").asInt)
        assertEquals(DialogAction.Dismiss, runBlocking { withTimeout(5_000) { viewModel.events.first() } })
    }
}
