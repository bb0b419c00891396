package app.areas

import android.view.View
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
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
            Steps.openMenuArea(main, "-5")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            assertTrue(Started.texts(main).toString(), Started.texts(main).containsAll(listOf("Everyone", "Sales team")))
            // a group's row: its picture, at its own size, beside its name
            val row = app.workhours.WorkSteps.row(main.window.decorView, "Sales team")!!
            Started.assertLaidOut(row)
            assertTrue(row.findViewById<View>(R.id.icon).width < row.width / 4)
            assertTrue(main.findViewById<android.widget.ImageView>(R.id.fab_button).drawable != null)
        }
    }
}
