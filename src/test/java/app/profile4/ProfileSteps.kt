package app.profile4

import android.app.Activity
import android.os.Looper
import android.transition.Transition
import android.view.ViewConfiguration
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.tabs2.ProfileTab
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user's steps to the profile's screens: the drawer's profile item and the dashboard's tiles. */
object ProfileSteps {

    /** The first view under [root] that [matches], or null. */
    fun find(root: View, matches: (View) -> Boolean): View? {
        if (matches(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), matches)?.let { return it }
        return null
    }

    /** Opens the signed-in user's profile from the drawer's profile item and waits for its dashboard. */
    fun openOwnProfile(main: Activity) {
        val item = find(main.window.decorView) { it.tag is ProfileTab }
        assertTrue("the drawer has the profile item", item != null)
        item!!.performClick()
        // the information tile (200) shows once the server's profile is in
        assertTrue(Started.texts(main).toString(), Started.waitUntil { main.findViewById<View>(200) != null })
        // what the main screen opened meanwhile (the what's up summary after the sign-in) is left behind
        while (shadowOf(main).nextStartedActivity != null) continue
    }

    /** Taps [view] where it takes taps: itself or the first of its views that has a click listener. */
    fun tap(view: View) {
        // a moment after the screen showed (the app's buttons drop taps within a second of the last)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        find(view) { it.hasOnClickListeners() }!!.performClick()
    }

    /** Picks the entry [position] of the options menu showing now, its rows laid out, by a tap at its centre (the list takes it once the row's pressed look has shown). */
    fun pickFromMenu(position: Int) {
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        Started.assertLaidOut(menu)
        Started.tapAt(menu.getChildAt(position))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1L))
    }

    /** Taps the row that shows [text] (its nearest view that takes taps). */
    fun tapText(activity: Activity, text: String) {
        var row: View? = find(activity.window.decorView) { it is TextView && it.text.toString() == text }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        tap(row!!)
    }

    /** Taps the dashboard's tile [id] (ProfileDashboard's tile ids). */
    fun tapTile(main: Activity, id: Int) {
        main.findViewById<View>(id).findViewById<View>(R.id.container).performClick()
    }

    /**
     * Taps the tile [id] and shows the screen it opens, as the device does once the screen's
     * shared-element enter transition (which Robolectric does not play) has ended.
     */
    fun <T : Activity> openTile(main: Activity, id: Int, type: Class<T>): T {
        tapTile(main, id)
        val screen = Started.next(main, type)
        Started.endEnterTransition(screen)
        return screen
    }
}
