package app.filtermenu

import android.view.View
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.melnenix.library.fabmenu.view.FABRevealMenu
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.awards.awards_list.AwardsActivity
import com.valtevel.brasarex.ui.profile.awards.catalog_tabs.TabsCatalogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** H8: the ui kit's filter menu on the awards catalog opens from its button, filters by the category picked and shows its name. */
@RunWith(AppTestRunner::class)
class FilterMenuTest {

    @Test
    fun thePickedCategoryFiltersTheCatalogAndLabelsTheFilter() {
        Started.server().use { server ->
            server.store.insert("catalog_products", JsonParser.parseString("""{"id": "501", "title": "Company mug", "description": "", "image": "",
                "value": 10, "instructions": "", "category": {"id": "42", "name": "Goods"}}""").asJsonObject)
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val awards = ProfileSteps.openTile(main, 209, AwardsActivity::class.java)
            Started.waitUntil { awards.findViewById<View>(R.id.action_button).isShown }
            ProfileSteps.tap(awards.findViewById(R.id.action_button))
            val catalog = Started.next(awards, TabsCatalogActivity::class.java)
            assertTrue(Started.texts(catalog).toString(), Started.waitUntil { Started.texts(catalog).containsAll(listOf("Extra day off", "Company mug")) })

            catalog.findViewById<View>(R.id.filter_background).performClick()
            val menu = catalog.findViewById<FABRevealMenu>(R.id.fab_menu)
            assertTrue(menu.isShowing)
            WallSteps.withText(menu, "Goods")!!.performClick()
            Started.idle()

            assertFalse(menu.isShowing)
            assertEquals("Goods", catalog.findViewById<android.widget.TextView>(R.id.filter_label).text.toString())
            assertTrue(Started.texts(catalog).toString(), Started.waitUntil { "Extra day off" !in Started.texts(catalog) })
            assertTrue(Started.texts(catalog).toString(), "Company mug" in Started.texts(catalog))
        }
    }
}
