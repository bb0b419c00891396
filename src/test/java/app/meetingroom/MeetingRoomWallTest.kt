package app.meetingroom

import app.areas.Steps
import app.home.WallSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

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
            Started.waitUntil { server.store.find("meeting_rooms", "id", "30").getAsJsonArray("users").size() > 0 }
            assertTrue(server.store.find("meeting_rooms", "id", "30").getAsJsonArray("users").any { it.asJsonObject.get("id").asString == "11" })
            val room = Started.next(main, RoomChatActivity::class.java)
            assertTrue(Started.texts(room).toString(), Started.texts(room).contains("Daily stand-up"))
        }
    }
}
