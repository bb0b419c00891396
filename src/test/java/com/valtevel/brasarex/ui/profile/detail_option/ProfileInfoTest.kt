package com.valtevel.brasarex.ui.profile.detail_option

import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.core.graphics.ColorUtils
import app.areas.Steps
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.google.gson.JsonObject
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.utils.SessionStore
import com.valtevel.brasarex.ui.profile.detail_option.detail_information.ProfileOptionInfoActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/**
 * D2: the profile's information tile shows the user's information as the server has it (a verifiable field with its
 * verified or unverified badge); a changed value is stored and shown.
 */
@RunWith(AppTestRunner::class)
class ProfileInfoTest {

    @Test
    fun theInformationTileShowsTheUsersInformation() {
        Started.server().use { server ->
            server.store.insert("user_info", JsonObject().apply {
                addProperty("user_info_id", 1)
                addProperty("type", 1)
                addProperty("title", "Phone")
                addProperty("value", "+34 600 000 111")
                addProperty("visible_to_user", 1)
                addProperty("editable_by_user", 1)
            })
            // a verified email and an unverified mobile, each with its badge
            for ((id, type, value, verified) in listOf(listOf(94101, 2, "ana@casebook.test", 1), listOf(94102, 1, "+34 600 000 333", 0))) server.store.insert("user_info", JsonObject().apply {
                addProperty("user_info_id", id as Int); addProperty("type", type as Int); addProperty("title", "Contact"); addProperty("value", value as String)
                addProperty("visible_to_user", 1); addProperty("verifiable", 1); addProperty("verified", verified as Int)
            })
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val info = ProfileSteps.openTile(main, 200, ProfileOptionInfoActivity::class.java)
            Started.waitUntil { Started.texts(info).any { it.contains("+34 600 000 111") } }
            assertTrue(Started.texts(info).toString(), Started.texts(info).any { it.contains("+34 600 000 111") })
            // its refresh and add buttons, each with a picture of its own, drawn white on a circle it reads on (3:1 at least)
            val buttons = listOf(R.id.refresh_button, R.id.add_button).map { info.findViewById<FloatingActionButton>(it) }
            val (refresh, add) = buttons.map { it.drawable }
            assertTrue(refresh != null && add != null && refresh.constantState != add.constantState)
            for (button in buttons) {
                val (picture, circle) = listOf(button.imageTintList!!, button.backgroundTintList!!).map { it.getColorForState(button.drawableState, 0) }
                assertTrue(ColorUtils.calculateContrast(picture, circle) >= 3)
            }

            // the user taps the phone's row and changes it
            val list = info.findViewById<ExpandableListView>(R.id.list)
            var row: View = WallSteps.withText(list, "+34 600 000 111")!!
            while (row.parent !== list) row = row.parent as View
            list.performItemClick(row, list.getPositionForView(row), 0)
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText("+34 600 000 222")
            Steps.confirm()
            assertTrue(Started.waitUntil { server.store.find("user_info", "value", "+34 600 000 222") != null })
            assertTrue(Started.texts(info).toString(), Started.waitUntil { Started.texts(info).any { it.contains("+34 600 000 222") } })
            // below it, the verified email and the unverified mobile
            list.setSelection(list.count - 1)
            assertTrue(Started.texts(info).toString(), Started.waitUntil { Started.texts(info).containsAll(listOf(SessionStore.getText("VERIFIED"), SessionStore.getText("NO_VERIFIED"))) })
        }
    }
}
