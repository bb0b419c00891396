package app.meetingroom

import android.content.ContextWrapper
import android.graphics.Rect
import android.widget.ExpandableListView
import app.areas.Steps
import app.chat.ChatFragmentTest
import app.coworker.ui.CoworkerAvatarRow
import app.home.WallSteps
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.beans.Coworker
import com.valtevel.brasarex.beans.UserChat
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.utils.CommonUtils
import com.valtevel.brasarex.ui.personal_groups.selector_meeting_room.SelectorMeetingRoomActivity
import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * C8: from the chats' meeting rooms, the user enters a room of the selector, which keeps them, and talks in its chat; in a
 * room, a coworker's message shows as it comes, and one kicked out leaves its people.
 */
@RunWith(AppTestRunner::class)
class MeetingRoomTest {

    @Test
    fun aRoomPickedInTheSelectorIsEnteredAndItsChatTakesAMessage() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            // the menu's first option: the meeting rooms
            Steps.pickFabOption(main, 0)
            val selector = Started.next(main, SelectorMeetingRoomActivity::class.java)
            Steps.leave(main)
            // the room's row (its name, door and people in one text)
            val list = selector.findViewById<ExpandableListView>(R.id.list)
            Started.waitUntil { list.count > 0 }
            val row = roomRow(list, "Daily stand-up")
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
            Started.idle()
            Steps.confirm()
            Started.waitUntil { selector.isFinishing }
            assertTrue(server.store.find("meeting_rooms", "id", "30").getAsJsonArray("users").any { it.asJsonObject.get("id").asString == "11" })
            Steps.comeBack(main, selector)

            // the chat's real-time channel (the stand-in's broker) tells the screen its state: the room is then read from the server
            val room = Started.next(main, RoomChatActivity::class.java)
            // the room's people show above its chat
            assertTrue(Started.waitUntil { Steps.find(room.window.decorView) { it is CoworkerAvatarRow } != null })
            Started.waitUntil { room.findViewById<CommentView>(R.id.comment_view)?.isShown == true }
            assertTrue(Started.texts(room).toString(), Started.texts(room).contains("Daily stand-up"))
            // the room's history has loaded (empty) before the user writes: the server's answer
            // replaces the list that shows
            Started.waitUntil { Started.texts(room).contains("Chat empty msg") }
            Started.settled()
            // the room's loading has ended: no dialog is left over its chat
            assertTrue(ShadowDialog.getShownDialogs().none { d -> d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.contains(room) })
            val composer = room.findViewById<CommentView>(R.id.comment_view)
            // the empty room keeps its message area and its composer on screen
            assertTrue(composer.height > 0 && composer.getGlobalVisibleRect(Rect()) && room.findViewById<android.view.View>(R.id.messages_container).height > 0)
            composer.getTextView().setText("Joining in a minute")
            // the composer's views lie side by side: a tap at the send button's centre sends
            Started.assertLaidOut(composer)
            Started.tapAt(composer.findViewById(R.id.send))
            Started.waitUntil { WallSteps.stored(server, "chat_messages", "meeting_room_id" to "30").isNotEmpty() }
            assertEquals("Joining in a minute", WallSteps.stored(server, "chat_messages", "meeting_room_id" to "30", "user_id" to "11").single().get("message").asString)
            assertTrue(Started.texts(room).toString(), WallSteps.scrolledTo(room, "Joining in a minute"))
        }
    }

    @Test
    fun aCoworkersMessageShowsLiveAndKickedOutHeLeavesTheRoomsPeopleAndItKeepsItsName() {
        Started.server().use { server ->
            val users = { server.store.find("meeting_rooms", "id", "94600").getAsJsonArray("users").map { it.asJsonObject.get("id").asString } }
            server.store.insert("chat_messages", JsonParser.parseString("""{"area_id": "", "meeting_room_id": "94600", "guid": "95200-b", "user_id": "12",
                "message": "Agenda: the new cards", "type": 0, "date": "2026-12-15 09:05:00"}""").asJsonObject)
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Meeting rooms")
            Steps.forgetStarted(main)
            Steps.clickIn(WallSteps.card(main, "Design review"))
            Steps.confirm()
            Started.waitUntil { users().contains("11") }
            val room = Started.next(main, RoomChatActivity::class.java)
            // the chat's channel tells the screen its state: the room is read, with its people
            val avatar = { id: String -> Steps.find(room.window.decorView) { (it.tag as? Coworker)?.id == id } }
            assertTrue(Started.waitUntil { avatar("12") != null })
            // Luis writes in the room from his device (Ana's app has her own topic on the channel): it shows in her open room as it comes
            assertTrue(WallSteps.scrolledTo(room, "Agenda: the new cards"))
            Started.waitUntil { WallSteps.stored(server, "chat_subscriptions", "username" to "ana@casebook.test", "topic" to "WOW/" + CommonUtils.md5("1") + "/users/" + CommonUtils.md5("11")).isNotEmpty() }
            Started.settled()
            ChatFragmentTest.ChatDevice(server, "luis", UserChat("12", "Luis Pardo", "")).send("", "Slides are up", "94600")
            assertTrue(Started.texts(room).toString(), WallSteps.scrolledTo(room, "Slides are up"))

            // Luis's avatar, its menu's "Kick out", confirmed
            avatar("12")!!.performClick()
            Started.idle()
            shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(0)
            Started.idle()
            Steps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Accept")
            Started.waitUntil { !users().contains("12") }
            assertEquals(listOf("11"), users())
            // the channel announces it: the room is read again, without him
            assertTrue(Started.waitUntil { avatar("12") == null && avatar("11") != null })
            assertTrue(Started.texts(room).toString(), Started.texts(room).contains("Subtitle meeting room chat 1"))
            assertEquals("Design review", server.store.find("meeting_rooms", "id", "94600").get("name").asString)
            assertTrue(Started.texts(room).toString(), Started.texts(room).contains("Design review"))
        }
    }
}
