package app.workhours

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started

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
        return ProfileSteps.openTile(main, id, type)
    }
}
