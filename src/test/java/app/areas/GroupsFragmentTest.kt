package app.areas

import android.view.View
import android.view.ViewGroup
import app.tabs2.GroupTab
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C1: the side menu's "my groups" lists the user's groups as the company's server has them. */
@RunWith(AppTestRunner::class)
class GroupsFragmentTest {

    @Test
    fun theMenusGroupsItemListsTheUsersGroups() {
        Started.server().use {
            val main = Started.mainScreen()
            openMenuArea(main, "-5")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            assertTrue(Started.texts(main).toString(), Started.texts(main).containsAll(listOf("Everyone", "Sales team")))
        }
    }

    companion object {
        /** Clicks the side menu's item of the area [id], as the user does. */
        fun openMenuArea(main: MainLeftActivity, id: String) {
            fun find(v: View): View? {
                if ((v.tag as? GroupTab)?.companyArea?.id == id) return v
                if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
                return null
            }
            val item = find(main.window.decorView)
            assertTrue("the menu has the area $id", item != null)
            item!!.performClick()
            Started.idle()
        }
    }
}
