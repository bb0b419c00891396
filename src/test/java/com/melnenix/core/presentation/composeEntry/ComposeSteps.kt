package com.melnenix.core.presentation.composeEntry

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.printToString
import com.valtevel.brasarex.Started

/**
 * The Compose screens' steps. Their frames run as the test waits (the clock does not run ahead to
 * the end of every animation: a loading spinner, or one left running by a screen of an earlier
 * test in the process, never ends, and Compose would never be idle). The test's screens, and their
 * compositions, end with the test (AppTestLifecycle).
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
}
