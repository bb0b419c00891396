package com.valtevel.brasarex.ui.wall.dalraVo

import app.profile4.ProfileSteps
import app.tabs2.GroupTab
import com.google.android.material.tabs.TabLayout
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.Category
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D8: an area's documents category shows the company's documents library as the server has it. */
@RunWith(AppTestRunner::class)
class DocumentsLibraryTest {

    @Test
    fun theAreasDocumentsCategoryShowsTheLibrary() {
        Started.server().use {
            val main = Started.mainScreen()
            // the drawer's "People" area, then its documents category's tab
            ProfileSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "101" }!!.performClick()
            val documents = {
                val tabs = main.findViewById<TabLayout>(R.id.tabs)
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { (it.tag as? Category)?.id == "1030" }
            }
            assertTrue("the area's documents tab shows", Started.waitUntil { documents() != null })
            documents()!!.select()
            Started.waitUntil { Started.texts(main).contains("Policies") }
            println(Started.texts(main))
            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("Policies"))
        }
    }
}
