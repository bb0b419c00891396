/*
 * Drives the search field on an area's coworkers tab through a test server. While the field is
 * empty it has no end drawable. Typing a name filters the list and shows the drawable. A touch at
 * the field's end empties the text, hides the drawable again and brings the whole list back. The
 * clear button is a compound drawable, not a view of its own, so it can only be hit by touch
 * coordinates, sent here as a raw down and up pair.
 */
package com.valtevel.brasarex.customviews

import android.os.SystemClock
import android.view.MotionEvent
import app.areas.Steps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** H8: the search field of the ui kit on an area's coworkers tab: its clear button shows with text and, tapped, empties the search. */
@RunWith(AppTestRunner::class)
class ClearableEditTextTest {

    @Test
    fun theClearButtonShowsWithTextAndEmptiesTheSearch() {
        Started.server().use {
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Coworkers")
            Started.waitUntil { Started.texts(main).any { it.contains("Luis") } }
            val search = main.findViewById<ClearableEditText>(R.id.searchCoworker)
            // Index 2 of the relative drawables is the end slot. Null there means the clear button
            // is hidden while the field is empty.
            assertNull(search.compoundDrawablesRelative[2])

            search.setText("Eva")
            Started.waitUntil { Started.texts(main).none { it.contains("Luis") } }
            assertNotNull(search.compoundDrawablesRelative[2])
            assertTrue(Started.texts(main).toString(), Started.texts(main).any { it.contains("Eva") })

            // the user taps the button at the field's end
            val x = search.width - search.paddingRight - 1f
            // x lies one pixel inside the right padding, so the touch lands on the end drawable. A
            // y of 1 keeps it just inside the top edge.
            val time = SystemClock.uptimeMillis()
            search.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 1f, 0))
            search.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, 1f, 0))
            assertEquals("", search.text.toString())
            assertNull(search.compoundDrawablesRelative[2])
            // The list refreshes asynchronously, so the unfiltered names are waited for before the
            // check that both names show again.
            Started.waitUntil { Started.texts(main).any { it.contains("Luis") } }
            assertTrue(Started.texts(main).toString(), Started.texts(main).any { it.contains("Luis") } && Started.texts(main).any { it.contains("Eva") })
        }
    }
}
