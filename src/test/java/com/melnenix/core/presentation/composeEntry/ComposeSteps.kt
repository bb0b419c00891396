package com.melnenix.core.presentation.composeEntry

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import com.valtevel.brasarex.Started

/**
 * The Compose screens' steps. Their frames run as the test waits (the clock does not run ahead to
 * the end of every animation: a loading spinner, or one left running by a screen of an earlier
 * test in the process, never ends, and Compose would never be idle). A test ends its screens'
 * compositions ([end]): a composition left waiting for a frame of its test's clock keeps every later
 * Compose test of the process from starting idle.
 */
object ComposeSteps {

    /** Frames from now on run only as [shows] waits or [frames] asks. */
    fun stepFrames(compose: ComposeTestRule) {
        compose.mainClock.autoAdvance = false
    }

    /** Runs [millis] of frames (a move between screens, an animation to its end). */
    fun frames(compose: ComposeTestRule, millis: Long = 1_000) = compose.mainClock.advanceTimeBy(millis)

    /** Whether [text] shows within 20 s, frames running meanwhile. */
    fun shows(compose: ComposeTestRule, text: String): Boolean = Started.waitUntil {
        compose.mainClock.advanceTimeByFrame()
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /** What every window of the screen shows, for a failure's message. */
    fun tree(compose: ComposeTestRule): String = compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString()

    /** Ends the Compose content of [screen] (the activity stays, as Robolectric leaves it). */
    fun end(screen: Activity) {
        val content = screen.findViewById<ViewGroup>(android.R.id.content)
        for (i in 0 until content.childCount) (content.getChildAt(i) as? ComposeView)?.disposeComposition()
        Started.idle()
    }
}
