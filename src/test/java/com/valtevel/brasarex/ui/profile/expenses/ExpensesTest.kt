package com.valtevel.brasarex.ui.profile.expenses

import androidx.recyclerview.widget.RecyclerView
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.profile.expenses.categories_list.CategoriesListActivity
import com.valtevel.brasarex.ui.profile.expenses.my_expenses.MyExpensesActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D5: the expenses dashboard's first button lists the user's pending expenses (cost centre / category) from the server. */
@RunWith(AppTestRunner::class)
class ExpensesTest {

    @Test
    fun theDashboardListsTheUsersPendingExpenses() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val dashboard = ProfileSteps.openTile(main, 214, CategoriesListActivity::class.java)
            val buttons = dashboard.findViewById<RecyclerView>(R.id.recycler_view)
            assertTrue("the dashboard's buttons show", Started.waitUntil { buttons.childCount > 0 })
            buttons.getChildAt(0).performClick()
            val list = Started.next(dashboard, MyExpensesActivity::class.java)
            Started.waitUntil { Started.texts(list).any { it.startsWith("CC-SALES / Travel") } }
            println(Started.texts(list))
            assertTrue(Started.texts(list).toString(), Started.texts(list).any { it.startsWith("CC-SALES / Travel") })
        }
    }
}
