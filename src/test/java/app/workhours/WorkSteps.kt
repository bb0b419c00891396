package app.workhours

import android.app.Activity
import android.os.Looper
import android.transition.Transition
import android.view.View
import android.view.ViewGroup
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The user's steps to the work screens (tickets, processes, wiki, events, working hours) for their tests. */
object WorkSteps {

    /** The first view under [root] that [matches], or null. */
    fun find(root: View, matches: (View) -> Boolean): View? = ProfileSteps.find(root, matches)

    /** The first clickable group under [root] whose texts hold one containing [text]. */
    fun row(root: View, text: String): View? =
        find(root) { it is ViewGroup && it.hasOnClickListeners() && Started.texts(it).any { t -> t.contains(text) } }

    /**
     * Opens the own profile from the drawer, taps its dashboard's tile [id] and shows the screen it
     * opens, as the device does once the screen's shared-element enter transition (which
     * Robolectric does not play) has ended.
     */
    fun <T : Activity> openProfileTile(main: Activity, id: Int, type: Class<T>): T {
        ProfileSteps.openOwnProfile(main)
        Started.waitUntil { main.findViewById<View>(id) != null }
        main.findViewById<View>(id).findViewById<View>(R.id.container).performClick()
        val screen = Started.next(main, type)
        val transition = screen.window.sharedElementEnterTransition
        val listeners = Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (listeners.get(transition) as? List<Transition.TransitionListener>)?.toList()?.forEach { it.onTransitionEnd(transition) }
        // what the screen posts for just after the transition
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return screen
    }

    /** Taps the app's button (ButtonView) [button] a moment after the screen showed (it drops taps within a second of the last). */
    fun press(button: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        find(button) { it.hasOnClickListeners() }!!.performClick()
    }
}
