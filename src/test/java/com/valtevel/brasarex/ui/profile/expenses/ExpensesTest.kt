package com.valtevel.brasarex.ui.profile.expenses

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.form.FieldSectionView
import app.forms.fields.GenericFieldDatePicker
import app.profile4.ProfileSteps
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.MediaPost
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents
import com.valtevel.brasarex.customviews.media_view.SquareMediaGridLayout
import com.valtevel.brasarex.customviews.story.AddPhotoView
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import com.valtevel.brasarex.ui.forms.GenericListProductsActivity
import app.areas.Steps
import app.home.WallSteps
import com.valtevel.brasarex.ui.profile.expenses.categories_list.CategoriesListActivity
import com.valtevel.brasarex.ui.profile.expenses.expense.add.ExpenseAddActivity
import com.valtevel.brasarex.ui.profile.expenses.expense.detail.ExpenseDetailActivity
import com.valtevel.brasarex.ui.profile.expenses.my_expenses.MyExpensesActivity
import com.valtevel.brasarex.utils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/** D5: the expenses dashboard's first button lists the user's pending expenses (cost centre / category) from the server. */
@RunWith(AppTestRunner::class)
class ExpensesTest {

    /** From the main screen to the dashboard's first button, the user's pending expenses. */
    private fun pendingExpenses(): MyExpensesActivity {
        val main = Started.mainScreen()
        ProfileSteps.openOwnProfile(main)
        val dashboard = ProfileSteps.openTile(main, 214, CategoriesListActivity::class.java)
        val buttons = dashboard.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue("the dashboard's buttons show", Started.waitUntil { buttons.childCount > 0 })
        buttons.getChildAt(0).performClick()
        return Started.next(dashboard, MyExpensesActivity::class.java)
    }

    /** The text box of the form's field titled [title]. */
    private fun input(form: Activity, title: String): EditText {
        val field = WorkSteps.find(form.window.decorView) { it is FieldSectionView && it.isShown && Started.texts(it).contains(title) }!!
        return WorkSteps.find(field) { it is EditText } as EditText
    }

    /** The add-expense form opened from the pending expenses, with [category] picked. */
    private fun newExpense(list: MyExpensesActivity, category: String): ExpenseAddActivity {
        assertTrue(list.findViewById<android.widget.ImageView>(R.id.add_button).drawable != null)
        ProfileSteps.tap(list.findViewById<View>(R.id.add_button))
        val form = Started.next(list, ExpenseAddActivity::class.java)
        assertTrue(Started.texts(form).toString(), Started.waitUntil { WorkSteps.row(form.window.decorView, "Choose category") != null })
        WorkSteps.row(form.window.decorView, "Choose category")!!.performClick()
        val picker = Started.next(form, GenericListProductsActivity::class.java)
        assertTrue(Started.waitUntil { WorkSteps.row(picker.window.decorView, category) != null })
        WorkSteps.row(picker.window.decorView, category)!!.performClick()
        shadowOf(form).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Started.idle()
        return form
    }

    @Test
    fun theDashboardListsTheUsersPendingExpenses() {
        Started.server().use {
            val list = pendingExpenses()
            Started.waitUntil { Started.texts(list).any { it.startsWith("CC-SALES / Travel") } }
            Started.assertLaidOut(WorkSteps.row(list.window.decorView, "CC-SALES / Travel")!!)
            assertTrue(Started.texts(list).toString(), Started.texts(list).any { it.startsWith("CC-SALES / Travel") })
        }
    }

    /** D5: an expense added from the pending expenses is kept by the server and then listed with its amount. */
    @Test
    fun anAddedExpenseIsStoredAndListed() {
        Started.server().use { server ->
            val list = pendingExpenses()
            val form = newExpense(list, "Travel")
            // the amount typed in its box once a tap at it (scrolled to) gave it the focus
            val amount = input(form, "Amount (EUR)")
            amount.requestRectangleOnScreen(android.graphics.Rect(0, 0, amount.width, amount.height), true)
            Started.tapAt(amount)
            assertTrue(amount.hasFocus())
            amount.setText("45")
            input(form, "Observations").setText("Lunch with a client")
            // the date's field: its box beside its button
            Started.assertLaidOut(WorkSteps.find(form.window.decorView) { it.isShown && it.tag is GenericFieldDatePicker }!!)
            // the receipt: a picture picked on the images field's add tile, uploaded
            val images = WorkSteps.find(form.window.decorView) { it is AddPhotoView && it.isShown }!!
            AddStoryActivityTest.attachPicture(form, tap = WorkSteps.find(images) { it.hasOnClickListeners() }!!)
            assertTrue(Started.waitUntil { server.store.all("uploads").size() == 1 })
            // (a moment after the last tap: the app's buttons drop taps within a second of it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.tapAt(form.findViewById<View>(R.id.save_button))

            assertTrue("the form closes once the server has the expense", Started.waitUntil { form.isFinishing })
            val stored = server.store.where("expenses") { it.has("observations") && it.get("observations").asString == "Lunch with a client" }
            assertEquals(1, stored.size)
            assertEquals("211", stored[0].getAsJsonObject("category").get("id").asString)
            assertEquals("45.00", stored[0].get("total_currency").asString)
            shadowOf(list).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
            // (below the seeded ones, each row with its header and detail)
            assertTrue(Started.texts(list).toString(), WallSteps.scrolledTo(list, "Amount: 45.0 EUR"))
            // its detail shows the receipt
            assertEquals(server.store.all("uploads")[0].asJsonObject.get("file_url"), stored[0].getAsJsonArray("images_sizes")[0].asJsonObject.get("url"))
            WorkSteps.row(list.window.decorView, "Amount: 45.0 EUR")!!.performClick()
            val detail = Started.next(list, ExpenseDetailActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { WorkSteps.find(detail.window.decorView) { it is MediaPost || it is SquareMediaGridLayout } != null })
        }
    }

    /** D5: a category paid by units (mileage, 0.19 EUR a km) takes the units and shows their amount at its rate. */
    @Test
    fun unitsOfACategoryPaidByUnitsAreConvertedAtItsRate() {
        Started.server().use { server ->
            val form = newExpense(pendingExpenses(), "Mileage")
            input(form, "km").setText("100")
            assertTrue(Started.texts(form).toString(), Started.texts(form).contains("19.00"))
            ProfileSteps.tap(form.findViewById<View>(R.id.save_button))

            assertTrue(Started.waitUntil { form.isFinishing })
            val stored = server.store.where("expenses") { it.has("category") && it.getAsJsonObject("category").get("id").asString == "212" }
            assertEquals("100", stored.single().get("units").asString)
        }
    }

    /** D5: units typed with a decimal point (12.5 km) leave the form up with no amount at the rate; whole units then get theirs. */
    @Test
    fun unitsTypedWithADecimalPointLeaveTheFormUp() {
        Started.server().use {
            val form = newExpense(pendingExpenses(), "Mileage")
            val units = input(form, "km")
            units.requestRectangleOnScreen(android.graphics.Rect(0, 0, units.width, units.height), true)
            Started.tapAt(units)
            assertTrue(units.hasFocus())
            units.setText("12.5")
            assertTrue(!form.isFinishing && !Started.texts(form).contains("2.38"))
            units.setText("100")
            assertTrue(Started.texts(form).toString(), Started.texts(form).contains("19.00"))
        }
    }

    /** D5, the manager's side: Luis (an expense manager) approves the expense Ana sent, from the dashboard's expenses to review. */
    @Test
    fun aManagerApprovesASentExpense() {
        Started.server().use { server ->
            val main = Started.mainScreen("luis@casebook.test", "luis-secret")
            ProfileSteps.openOwnProfile(main)
            val dashboard = ProfileSteps.openTile(main, 214, CategoriesListActivity::class.java)
            assertTrue(Started.texts(dashboard).toString(), Started.waitUntil { Started.texts(dashboard).contains("Expenses to review") })
            ProfileSteps.tapText(dashboard, "Expenses to review")
            val list = Started.next(dashboard, MyExpensesActivity::class.java)
            assertTrue(Started.texts(list).toString(), Started.waitUntil { WorkSteps.row(list.window.decorView, "Ana Ruiz") != null })
            WorkSteps.row(list.window.decorView, "Ana Ruiz")!!.performClick()
            val detail = Started.next(list, ExpenseDetailActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("Approve") })
            Started.assertLaidOut(detail.findViewById<View>(R.id.recycler_view).parent as View)
            ProfileSteps.tapText(detail, "Approve")
            Steps.confirm()

            assertTrue(Started.waitUntil { server.store.find("expenses", "id", "602").get("status").asInt == 2 })
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).any { it.contains("State: Expense status 2") } })
        }
    }

    /** D5: the user edits a pending expense from its detail (the form comes filled from it); the server keeps the change on the same expense and the detail shows it. */
    @Test
    fun anExpenseEditedFromItsDetailIsStoredAndShown() {
        Started.server().use { server ->
            val list = pendingExpenses()
            assertTrue(Started.waitUntil { WorkSteps.row(list.window.decorView, "Amount: 32.5 EUR") != null })
            WorkSteps.row(list.window.decorView, "Amount: 32.5 EUR")!!.performClick()
            val detail = Started.next(list, ExpenseDetailActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("Edit") })
            ProfileSteps.tapText(detail, "Edit")
            val form = Started.next(detail, ExpenseAddActivity::class.java)
            assertTrue(Started.waitUntil { Started.texts(form).contains("Taxi to the airport") })
            input(form, "Observations").setText("Taxi to the airport and back")
            ProfileSteps.tap(form.findViewById<View>(R.id.save_button))

            assertTrue(Started.waitUntil { form.isFinishing })
            assertEquals("Taxi to the airport and back", server.store.find("expenses", "id", "601").get("observations").asString)
            assertEquals(2, server.store.all("expenses").size())
            shadowOf(detail).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).any { it.contains("Observations: Taxi to the airport and back") } })
        }
    }

    /** D5: in the expense date's calendar, months back, a year picked from its title shows the same month in that year. */
    @Test
    fun aYearPickedInTheDatesCalendarShowsTheSameMonthInThatYear() {
        Started.server().use {
            val form = newExpense(pendingExpenses(), "Travel")
            val date = WorkSteps.find(form.window.decorView) { it.isShown && it.tag is GenericFieldDatePicker }!!
            date.requestRectangleOnScreen(android.graphics.Rect(0, 0, date.width, date.height), true)
            Started.assertLaidOut(date)
            Started.tapAt(date)
            val calendar = WorkSteps.find(ShadowDialog.getLatestDialog().window!!.decorView) { it is CalendarEvents } as CalendarEvents
            val year = calendar.year + 1
            // some months back (six always are), to a month whose year the pick once got wrong and that holds today's day
            val start = calendar.month
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            fun target(back: Int) = Calendar.getInstance().apply { set(year, (start - back + 12) % 12, 1) }
            val back = (1..11).first { (start - it < 0) != (start + it > 11) && target(it).getActualMaximum(Calendar.DAY_OF_MONTH) >= day }
            repeat(back) {
                // (the calendar's arrows drop taps within a second of the last)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Started.tapAt(calendar.findViewById(R.id.back))
            }
            Started.tapAt(calendar.findViewById(R.id.name))
            // (the list takes the year once its row's pressed look has shown)
            Started.tapAt(WorkSteps.find(calendar) { it is TextView && it.isShown && it.text.toString() == year.toString() }!!)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1L))

            val shown = DateUtils.formatLocalized(target(back).time, "LLLL yyyy")
            assertEquals(shown.substring(0, 1).uppercase() + shown.substring(1), calendar.findViewById<TextView>(R.id.name).text.toString())
            Started.tapAt(ShadowDialog.getLatestDialog().findViewById(R.id.close_button))
        }
    }
}
