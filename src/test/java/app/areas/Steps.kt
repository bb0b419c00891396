package app.areas

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.AdapterView
import android.widget.TextView
import app.tabs2.GroupTab
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.android.material.tabs.TabLayout
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.beans.Category
import com.valtevel.brasarex.Started
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.reflector.Reflector.reflector
import java.time.Duration

/** The user's steps on the social screens (side menu, floating menus, rows, dialogs) for the C jobs' tests. */
object Steps {

    /** Clicks the side menu's item of the area [id] ("-5" my groups, "-8" conversations). */
    fun openMenuArea(activity: Activity, id: String) {
        click(find(activity.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == id }, "the menu's area $id")
    }

    /** Taps the area's tab of the category named [name]. */
    fun selectTab(activity: Activity, name: String) = selectTab(activity, name) { it.name == name }

    /** Taps the area's tab of the category that [test] picks. */
    fun selectTab(activity: Activity, name: String, test: (Category) -> Boolean) {
        val tabs = find(activity.window.decorView) { it is TabLayout } as TabLayout?
        assertNotNull("the area shows its tabs", tabs)
        val tab = (0 until tabs!!.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { (it.tag as? Category)?.let(test) == true }
        assertNotNull("the area has the tab $name", tab)
        click(tab!!.view, "the tab $name")
    }

    /** Opens the groups screen's floating menu and picks its [index]th option. */
    fun pickFabOption(activity: Activity, index: Int) {
        activity.findViewById<View>(R.id.fab_button).performClick()
        Started.idle()
        val rows = mutableListOf<View>()
        fun walk(v: View) {
            if (v is TextView && v.hasOnClickListeners()) rows.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.findViewById(R.id.fab_menu))
        rows[index].performClick()
        Started.idle()
    }

    /** Clicks the row (the nearest clickable view) that shows [text]. */
    fun clickText(root: View, text: String) {
        var v: View? = find(root) { it is TextView && it.text.toString() == text && it.isShown }
        while (v != null && !v.hasOnClickListeners() && v.parent !is AdapterView<*>) v = v.parent as? View
        val list = v?.parent as? AdapterView<*>
        if (list != null && !v!!.hasOnClickListeners()) {
            // a list's row: the list handles the tap
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val position = list.getPositionForView(v)
            list.performItemClick(v, position, list.getItemIdAtPosition(position))
            Started.idle()
            return
        }
        click(v, "a clickable row of '$text'")
    }

    /** Clicks [view], or the first clickable view it holds (custom buttons listen on an inner view). */
    fun clickIn(view: View) = click(find(view) { it.hasOnClickListeners() }, "a clickable view")

    /** Forgets the screens started so far (the main screen starts some of its own), so that the next one is the user's. */
    fun forgetStarted(activity: Activity) {
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    /** Presses the positive button of the dialog showing now. */
    fun confirm() {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        assertNotNull("a dialog shows", dialog)
        when (dialog) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        Started.idle()
    }

    /** Hands [from]'s result back to [to], which started it for a result. */
    fun returnResult(to: Activity, from: Activity) {
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        Started.idle()
    }

    /** The user goes on from [activity] to another screen: it pauses and stops behind it. */
    fun leave(activity: Activity) {
        val lifecycle = reflector(ActivityReflector::class.java, activity)
        lifecycle.performPause()
        lifecycle.performStop(true, "stop()")
        Started.idle()
    }

    /** The user is on [front]: the screens opened before it (those that finished too) stop behind it, as on a device. */
    fun onlyShowing(front: Activity) =
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filter { it !== front }.forEach(::leave)

    /** The user comes back to [to] (left) from [from], which ended with its result: [to] restarts, takes the result, resumes. */
    fun comeBack(to: Activity, from: Activity) {
        val lifecycle = reflector(ActivityReflector::class.java, to)
        lifecycle.performRestart(true)
        returnResult(to, from)
        lifecycle.performResume(true, "resume()")
        lifecycle.onPostResume()
        Started.idle()
    }

    fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /** What a web view reports when the user taps a link of its page. */
    fun linkTap(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    private fun click(v: View?, what: String) {
        assertNotNull(what, v)
        // a user takes a moment before each tap (the app's buttons drop taps within a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v!!.performClick()
        Started.idle()
    }
}
