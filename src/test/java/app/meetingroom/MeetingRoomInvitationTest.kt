/*
 * Tests room invitations against a shared server store through three paths: a push received while
 * the app is open, a notification tap that goes through sign-in, and an invitation sent from a
 * room's options. invite seeds invitation inv-7 into room 30, from host 12 to user 11. inRoom
 * reports whether user 11 is among room 30's users. Each test acts through the UI and then checks
 * the store: the invitation gone and the membership as expected, or a new invitation stored.
 */
package app.meetingroom

import android.content.Intent
import app.areas.Steps
import app.coworker.ui.CoworkerAvatarRow
import app.home.WallSteps
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.fcm.FcmMessageListenerService
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.splash.SplashActivity
import com.valtevel.brasarex.ui.wall.meetting_room.dialo_invitation.MeetingRoomInvitationDialog
import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.CompanyServer

/**
 * C8 invitations: Ana invites a coworker from a room's options; an invitation (Luis's into the stand-up) reaches her
 * as a push while the app is open, or opens from its notification, and she accepts or rejects it.
 */
@RunWith(AppTestRunner::class)
class MeetingRoomInvitationTest {

    /**
     * User 11 is the app's own user: the third test finds 11 as the host of the invitation it
     * sends.
     */
    private fun invite(server: CompanyServer) = server.store.insert("meeting_room_invitations", JsonObject().apply {
        addProperty("identifier", "inv-7"); addProperty("room_id", "30"); addProperty("host_id", "12"); addProperty("user_id", "11")
    })

    /**
     * True when any entry in room 30's users list has the id "11".
     */
    private fun inRoom(server: CompanyServer) =
        server.store.find("meeting_rooms", "id", "30").getAsJsonArray("users").any { it.asJsonObject.get("id").asString == "11" }

    @Test
    fun anInvitationPushedWhileTheAppIsOpenIsAcceptedAndTheRoomOpens() {
        Started.server().use { server ->
            invite(server)
            val main = Started.mainScreen()
            Steps.forgetStarted(main)
            // The push's identifier matches the seeded invitation, so the app can find it; the
            // title and text carry the host's name and the room.
            val push = RemoteMessage.Builder("casebook@fcm.googleapis.com")
                .setData(mapOf("type" to "22", "identifier" to "inv-7", "client_id" to "1", "user_id" to "12",
                    "title" to "Luis Pardo", "text" to "Join me in Daily stand-up"))
                .build()
            // Robolectric builds and creates the messaging service, and the message goes straight
            // to onMessageReceived without any messaging backend.
            Robolectric.buildService(FcmMessageListenerService::class.java).create().get().onMessageReceived(push)

            val dialog = Started.next(main, MeetingRoomInvitationDialog::class.java)
            Started.waitUntil { Started.texts(dialog).any { it.contains("Luis Pardo") } }
            // One text line must hold both the host's name and the room's name.
            assertTrue(Started.texts(dialog).toString(), Started.texts(dialog).any { it.contains("Luis Pardo") && it.contains("Daily stand-up") })
            Steps.clickIn(dialog.findViewById(R.id.accept_button))
            // The store is read only after the dialog finishes, so the join request has been made
            // by then.
            Started.waitUntil { dialog.isFinishing }
            assertTrue(inRoom(server))
            // Accepting removes the invitation from the store as well as adding the user to the
            // room.
            assertNull(server.store.find("meeting_room_invitations", "identifier", "inv-7"))
            val room = Started.next(dialog, RoomChatActivity::class.java)
            assertTrue(Started.texts(room).toString(), Started.texts(room).contains("Daily stand-up"))
        }
    }

    @Test
    fun anInvitationOpenedFromItsNotificationIsRejected() {
        Started.server().use { server ->
            invite(server)
            // Carries the same type, identifier and client extras as the push, plus app_running;
            // sign-in goes through the splash screen to the main screen.
            val tap = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
                .putExtra("type", "22").putExtra("identifier", "inv-7").putExtra("client_id", "1").putExtra("app_running", true)
            val main = Started.signIn(tap, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            val dialog = Started.opened(main, MeetingRoomInvitationDialog::class.java)
            Started.waitUntil { Started.texts(dialog).contains("Reject") }
            Steps.clickText(dialog.window.decorView, "Reject")
            Started.waitUntil { dialog.isFinishing }
            // Rejecting also removes the invitation, but the user must not end up in the room.
            assertNull(server.store.find("meeting_room_invitations", "identifier", "inv-7"))
            assertFalse(inRoom(server))
        }
    }

    @Test
    fun aCoworkerIsInvitedFromTheRoomsOptions() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Meeting rooms")
            Steps.forgetStarted(main)
            // Tapping the card and confirming joins room 30 first, so the options act from inside
            // it.
            Steps.clickIn(WallSteps.card(main, "Daily stand-up"))
            Steps.confirm()
            Started.waitUntil { inRoom(server) }
            // the chat's real-time channel reports its state (see MeetingRoomTest): the room is read
            val room = Started.next(main, RoomChatActivity::class.java)
            // The avatar row shows once the room's data has loaded; opening the menu earlier could
            // act on an empty room.
            Started.waitUntil { Steps.find(room.window.decorView) { it is CoworkerAvatarRow } != null }
            // the room's options: the first, invite a coworker, opens the coworker search
            shadowOf(room).clickMenuItem(12)
            Started.idle()
            // Picks the popup's first entry, which opens the coworker search as a dialog.
            shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(0)
            Started.idle()
            val search = ShadowDialog.getLatestDialog()
            Started.waitUntil { WallSteps.withText(search.window!!.decorView, "Luis Pardo") != null }
            Steps.clickText(search.window!!.decorView, "Luis Pardo")
            Started.waitUntil { WallSteps.stored(server, "meeting_room_invitations", "user_id" to "12").isNotEmpty() }
            // single fails if more than one invitation for user 12 was stored.
            val invitation = WallSteps.stored(server, "meeting_room_invitations", "user_id" to "12").single()
            assertEquals("30", invitation.get("room_id").asString)
            assertEquals("11", invitation.get("host_id").asString)
        }
    }
}
