/*
 * Gives two groups unread comment counts in the server store and marks one as a meeting room. It
 * opens the groups area and checks the badge and the leave option. It then searches the join
 * screen for "run", joins the group found and checks both the server's member list and the groups
 * area.
 */
package com.valtevel.brasarex.ui.personal_groups.join_group

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.areas.Steps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C3: from the groups screen the user finds an open group, joins it, and it shows among theirs. */
@RunWith(AppTestRunner::class)
class JoinGroupActivityTest {

    @Test
    fun joiningAnOpenGroupAddsItToTheUsersGroups() {
        Started.server().use { server ->
            // Sales team, a meeting room, has 3 unread comments (its badge and leave button show), Running club 2
            server.store.find("groups", "id", "12").apply { addProperty("num_comments", 3); addProperty("meeting_room", 1) }
            // Group 14 gets 2 comments, and the join screen's result row must show them.
            server.store.find("groups", "id", "14").addProperty("num_comments", 2)
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-5")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            // The leave option's text is taken from SessionStore, so the check does not depend on
            // the language.
            assertTrue(Started.texts(main).toString(), Started.texts(main).containsAll(listOf("3", SessionStore.getText("OPTION_LEAVE_ROOM"))))
            Steps.forgetStarted(main)
            // Fab option 0 is the one that leads to the join screen.
            Steps.pickFabOption(main, 0)
            val join = Started.next(main, JoinGroupActivity::class.java)

            val search = join.findViewById<EditText>(R.id.search_input)
            search.setText("run")
            // setText alone does not search; the editor action with IME_ACTION_SEARCH sends the
            // query, as the keyboard's search key would.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            Started.waitUntil { Started.texts(join).contains("Running club") }
            assertTrue(Started.texts(join).toString(), Started.texts(join).contains("2"))
            Steps.clickText(join.window.decorView, "Running club")
            // Joining waits on a confirmation, which this accepts. The join screen then finishes.
            Steps.confirm()
            Started.waitUntil { join.isFinishing }

            val ana = server.store.find("users", "id", "11")
            // User 11's groups hold ids as strings, so the membership test compares strings.
            assertTrue(ana.toString(), ana.getAsJsonArray("groups").any { it.asString == "14" })
            // Hands the join screen's result back to the main screen, which then lists the new
            // group.
            Steps.returnResult(main, join)
            Started.waitUntil { Started.texts(main).contains("Running club") }
            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("Running club"))
        }
    }
}
