package com.valtevel.brasarex.ui.profile.detail_option

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.profile4.ProfileHeaderHolder
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** D2: the user adds a skill on the skills screen of the own profile; the server stores it and the list shows it. */
@RunWith(AppTestRunner::class)
class ProfileSkillsTest {

    @Test
    fun theUserAddsASkillToTheOwnProfile() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            // the header's skills entry (no view in the tree calls it: its own opener, as a tap would)
            val header = ProfileSteps.find(main.window.decorView) { it is RecyclerView && it.findViewHolderForAdapterPosition(0) is ProfileHeaderHolder } as RecyclerView
            (header.findViewHolderForAdapterPosition(0) as ProfileHeaderHolder).hideAll()
            val skills = Started.next(main, ProfileOptionDetailActivity::class.java)
            assertTrue(Started.texts(skills).toString(), Started.waitUntil { Started.texts(skills).contains("Negotiation") })
            assertTrue(skills.findViewById<android.widget.ImageView>(R.id.fab).drawable != null)
            ProfileSteps.tap(skills.findViewById<View>(R.id.fab))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.skill_input)!!.setText("Public speaking")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(Started.waitUntil { server.store.find("profiles", "id", "11").getAsJsonArray("skills").any { it.asJsonObject["name"].asString == "Public speaking" } })
            assertTrue(Started.texts(skills).toString(), Started.waitUntil { Started.texts(skills).contains("Public speaking") })
        }
    }
}
