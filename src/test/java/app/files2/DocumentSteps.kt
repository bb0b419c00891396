package app.files2

import android.app.Activity
import android.view.View
import app.home.WallSteps
import app.profile4.ProfileSteps
import app.tabs2.GroupTab
import com.google.android.material.tabs.TabLayout
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.Category
import org.junit.Assert.assertTrue

/** The user's steps to a document of the company's library (the "People" area's documents tab). */
object DocumentSteps {

    /** The drawer's "People" area, then its documents category's tab. */
    fun openLibrary(main: Activity) {
        ProfileSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "101" }!!.performClick()
        val documents = {
            val tabs = main.findViewById<TabLayout>(R.id.tabs)
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { (it.tag as? Category)?.id == "1030" }
        }
        assertTrue("the area's documents tab shows", Started.waitUntil { documents() != null })
        documents()!!.select()
    }

    /** Taps the library's row of [name] (its options show), then its open option. */
    fun open(main: Activity, name: String) {
        val row = WallSteps.card(main, name)
        ProfileSteps.tap(row)
        Started.idle()
        ProfileSteps.tap(row.findViewById<View>(R.id.open_text))
    }
}
