package com.valtevel.brasarex.ui.wall.dalraVo

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import app.profile4.ProfileSteps
import app.tabs2.GroupTab
import com.google.android.material.tabs.TabLayout
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.Category
import com.valtevel.brasarex.utils.CommonUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.areas.Steps
import app.home.WallSteps

/** D8: the user opens a folder of an area's documents library: its screen lists the documents it holds, which the user stars and unstars. */
@RunWith(AppTestRunner::class)
class DocumentsLibraryTest {

    @Test
    fun aFolderOfTheLibraryOpensWithItsDocuments() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            // the drawer's "People" area, then its documents category's tab
            ProfileSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "101" }!!.performClick()
            val documents = {
                val tabs = main.findViewById<TabLayout>(R.id.tabs)
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { (it.tag as? Category)?.id == "1030" }
            }
            assertTrue("the area's documents tab shows", Started.waitUntil { documents() != null })
            documents()!!.select()
            assertTrue(Started.texts(main).toString(), Started.waitUntil { Started.texts(main).contains("Policies") })
            // the folder opens on its own screen, with the documents it holds
            Steps.forgetStarted(main)
            ProfileSteps.tap(WallSteps.card(main, "Policies"))
            val folder = Started.next(main, DalraVoActivity::class.java)
            assertTrue(Started.texts(folder).toString(), Started.waitUntil { Started.texts(folder).contains("Travel policy.pdf") })
            assertTrue(Started.texts(folder).toString(), !Started.texts(folder).contains("Policies"))

            // the user stars the document, kept as a favourite (type 5) and shown in the accent colour, then unstars it
            ProfileSteps.tap(WallSteps.card(folder, "Travel policy.pdf"))
            val star = { WallSteps.card(folder, "Travel policy.pdf").findViewById<ImageView>(R.id.favourite_button) }
            val starred = { star().colorFilter == PorterDuffColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP) }
            ProfileSteps.tap(star())
            assertTrue(Started.waitUntil { server.store.find("favourites", "destination_id", "802")?.get("type")?.asInt == 5 && starred() })
            ProfileSteps.tap(star())
            Steps.confirm()
            assertTrue(Started.waitUntil { server.store.find("favourites", "destination_id", "802") == null && !starred() })
        }
    }
}
