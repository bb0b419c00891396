/*
 * Covers area 101's meeting rooms tab in two tests. The first joins room 30 by tapping its card
 * and confirming, then checks the store's users and the chat screen's title. The second seeds user
 * 11 into the room so the card offers leave, then makes the server fail with 503. After a leave
 * that fails, the test clears the dialogs and checks that tapping leave again brings the
 * confirmation back.
 */
package app.meetingroom

import android.view.View
import app.areas.Steps
import app.home.WallSteps
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import stubserver.CompanyServer

/** C8: the People area's meeting rooms tab shows the company's rooms; the user enters one from its card and its chat opens. */
@RunWith(AppTestRunner::class)
class MeetingRoomWallTest {

    @Test
    fun aRoomOfTheRoomsWallIsEnteredFromItsCard() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Meeting rooms")
            Steps.forgetStarted(main)
            Steps.clickIn(WallSteps.card(main, "Daily stand-up"))
            Steps.confirm()
            // Waits for any member first, then checks that the member is user 11 specifically.
            Started.waitUntil { server.store.find("meeting_rooms", "id", "30").getAsJsonArray("users").size() > 0 }
            assertTrue(server.store.find("meeting_rooms", "id", "30").getAsJsonArray("users").any { it.asJsonObject.get("id").asString == "11" })
            val room = Started.next(main, RoomChatActivity::class.java)
            assertTrue(Started.texts(room).toString(), Started.texts(room).contains("Daily stand-up"))
        }
    }

    @Test
    fun aLeaveThatFailsCanBeAskedAgain() {
        Started.server().use { server ->
            // the user is inside the room: its card shows the leave button
            server.store.find("meeting_rooms", "id", "30").getAsJsonArray("users")
                .add(JsonParser.parseString("""{"id": "11", "name": "Ana", "join_date": "2026-12-15 09:00:00"}"""))
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Meeting rooms")
            // A lambda, so each call finds the card and its button anew in case the list has been
            // rebuilt.
            val leave = { WallSteps.card(main, "Daily stand-up").findViewById<View>(R.id.leave_button) }
            assertTrue(Started.waitUntil { leave().isShown })
            // Every POST to the join path now gets a 503; the leave that follows is expected to go
            // through this route and fail.
            server.route("POST", "/api/meeting_room/join") { CompanyServer.Reply.error(503, "Unavailable") }
            Steps.clickIn(leave())
            Steps.confirm()
            Started.settled()
            // Dismisses every dialog left from the failure, so the dialog checked next can only be
            // the new confirmation.
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            Started.idle()
            // the user taps leave again: the confirmation shows again
            Steps.clickIn(leave())
            val confirm = ShadowDialog.getLatestDialog()
            // The confirmation must exist, be showing and name the room, which shows the failed
            // leave left the button usable.
            assertTrue(confirm != null && confirm.isShowing && Started.texts(confirm.window!!.decorView).any { it.contains("Daily stand-up") })
        }
    }
}
