package com.valtevel.brasarex.ui.profile.detail_option

import app.profile4.ProfileSteps
import com.google.gson.JsonObject
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.detail_option.detail_information.ProfileOptionInfoActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D2: the profile's information tile shows the user's information as the server has it. */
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
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val info = ProfileSteps.openTile(main, 200, ProfileOptionInfoActivity::class.java)
            Started.waitUntil { Started.texts(info).any { it.contains("+34 600 000 111") } }
            println(Started.texts(info))
            assertTrue(Started.texts(info).toString(), Started.texts(info).any { it.contains("+34 600 000 111") })
        }
    }
}
