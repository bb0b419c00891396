/*
 * Tests the options dialog's view model against the stub server, which start opens before each
 * test and stop closes after it. Each test inserts one user_info row into the store, builds the
 * matching UserInfoField and sends OptsAction values. OnDialogInit sets selectedOption
 * asynchronously. A finished save or hide clears selectedOption back to null, and the tests wait
 * for that before reading the stored row.
 */
package app.ui.options

import app.content.DefaultContentEntity
import com.google.gson.JsonObject
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import stubserver.CompanyServer
import user.UserInfoField
import userinfotype.UserInfoType

/**
 * F5's options dialog (its view model as the app's Koin builds it, signed in): a field's new value
 * and its visibility reach the server; a wrong verification code keeps the dialog open with the
 * server's message.
 */
@RunWith(AppTestRunner::class)
class UserInfoViewModelTest {
    private lateinit var server: CompanyServer

    @Before
    fun start() {
        // The server is opened before the main screen, so the app signs in against this store.
        server = Started.server()
        Started.mainScreen()
    }

    @After
    fun stop() = server.close()

    /**
     * Taken from Koin with no parameters, unlike the events screen's view model, which needs a
     * user id.
     */
    private fun viewModel() = KoinJavaComponent.get<UserInfoViewModel>(UserInfoViewModel::class.java)

    private fun waitUntil(condition: () -> Boolean) = Started.waitUntil(condition)

    @Test
    fun modifyingAFieldSendsTheNewValueAndClosesTheDialog() {
        // The stored row starts hidden (1) with the value Madrid.
        server.store.insert("user_info", JsonObject().apply {
            addProperty("user_info_id", 5)
            addProperty("type", 3)
            addProperty("id_type_user_info", 40)
            addProperty("title", "Office")
            addProperty("value", "Madrid")
            addProperty("hidden", 1)
        })
        val office = UserInfoField(5, UserInfoType(3), 40, "Office", "Madrid", emptyList(), false, true, false, false)
        val viewModel = viewModel()

        viewModel.onAction(OptsAction.OnDialogInit(office))
        // Initialisation is asynchronous; the later actions expect a selected option.
        waitUntil { viewModel.state.value.selectedOption != null }
        // Modify switches the dialog into text entry and records "MODIFY" as the current action.
        viewModel.onAction(OptsAction.OnModifyClick(office))
        assertEquals("MODIFY", viewModel.state.value.currentAction)
        assertTrue(viewModel.state.value.showTextField)

        viewModel.onAction(OptsAction.OnFieldValueChange("Barcelona"))
        viewModel.onAction(OptsAction.OnSaveClickFieldSubScreen)
        // Saving is complete once the dialog drops its selected option.
        waitUntil { viewModel.state.value.selectedOption == null }

        val stored = server.store.find("user_info", "user_info_id", "5")
        assertEquals("Barcelona", stored.get("value").asString)
        // The row was inserted with hidden 1 and comes back with 0, so a modified value is stored
        // visible as well.
        assertEquals(0, stored.get("hidden").asInt)
        // The action is cleared along with the selection.
        assertNull(viewModel.state.value.currentAction)
    }

    @Test
    fun hidingAVisibleFieldKeepsItsValueAndMarksItHidden() {
        server.store.insert("user_info", JsonObject().apply {
            addProperty("user_info_id", 6)
            addProperty("type", 3)
            addProperty("id_type_user_info", 41)
            addProperty("title", "Office")
            addProperty("value", "Madrid")
            addProperty("hidden", 0)
        })
        val office = UserInfoField(6, UserInfoType(3), 41, "Office", "Madrid", emptyList(), true, true, false, false)
        val viewModel = viewModel()

        viewModel.onAction(OptsAction.OnDialogInit(office))
        waitUntil { viewModel.state.value.selectedOption != null }
        // What the dialog's hide row sends: the field's new visibility.
        viewModel.onAction(OptsAction.OnHideClick(!office.isVisible))
        waitUntil { viewModel.state.value.selectedOption == null }

        val stored = server.store.find("user_info", "user_info_id", "6")
        // Visibility flips from 0 to 1 while the value stays Madrid.
        assertEquals(1, stored.get("hidden").asInt)
        assertEquals("Madrid", stored.get("value").asString)
    }

    @Test
    fun aWrongVerificationCodeKeepsTheDialogOpenWithTheServersMessage() {
        // The server's expected code is "4321", and the test later types "1111", so verification
        // fails.
        server.store.insert("user_info", JsonObject().apply {
            addProperty("user_info_id", 8)
            addProperty("type", 1)
            addProperty("value", "600111222")
            addProperty("security_code", "4321")
        })
        val phone = UserInfoField(8, UserInfoType.USER_INFO_PHONE, 2, "Phone", "600111222",
            listOf(DefaultContentEntity("1", "600111222")), true, true, false, true)
        val viewModel = viewModel()
        viewModel.onAction(OptsAction.OnDialogInit(phone))
        waitUntil { viewModel.state.value.selectedOption != null }

        // The code goes in through the same value-change action that a new field value uses.
        viewModel.onAction(OptsAction.OnFieldValueChange("1111"))
        viewModel.onAction(OptsAction.OnVerifyCodeClick)
        // The server's rejection arrives asynchronously as the error text.
        waitUntil { viewModel.state.value.error != null }

        assertEquals("Wrong code", viewModel.state.value.error)
        // The selection is unchanged, which is what keeps the dialog open.
        assertEquals(phone, viewModel.state.value.selectedOption)
        // An absent "verified" counts as 0, so either form of "not verified" passes.
        assertEquals(0, server.store.find("user_info", "user_info_id", "8").let { if (it.has("verified")) it.get("verified").asInt else 0 })
    }
}
