package app.groups.settings

import android.widget.EditText
import android.widget.TextView
import app.areas.Steps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** C4: the administrator of a group renames it and changes its description from the group's settings tab; the server keeps them. */
@RunWith(AppTestRunner::class)
class GroupSettingsFragmentTest {

    @Test
    fun theGroupsAdministratorRenamesItInItsSettings() {
        Started.server().use { server ->
            server.store.find("groups", "id", "12").addProperty("description", "Deals")
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-5")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val wall = Started.next(main, WallActivity::class.java)
            Steps.selectTab(wall, "settings") { it.type == -6 }
            Started.waitUntil { wall.findViewById<android.view.View>(R.id.layout_name)?.isShown == true }
            Steps.clickIn(wall.findViewById(R.id.layout_name))
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText("Sales and marketing")
            Steps.confirm()
            Started.waitUntil { server.store.find("groups", "id", "12").get("name").asString != "Sales team" }

            assertEquals("Sales and marketing", server.store.find("groups", "id", "12").get("name").asString)

            // then its description, which the settings show as the server keeps it
            Steps.clickIn(wall.findViewById(R.id.layout_description))
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText("Deals and clients")
            Steps.confirm()
            assertTrue(Started.waitUntil { server.store.find("groups", "id", "12").get("description").asString == "Deals and clients" })
            assertTrue(Started.waitUntil { wall.findViewById<TextView>(R.id.description_group).text.toString() == "Deals and clients" })
        }
    }
}
