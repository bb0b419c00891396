package app.chat

import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.media.MediaRecorder
import android.view.View
import android.widget.ImageView
import app.areas.Steps
import app.tabs2.GroupTab
import app.home.WallSteps
import chattoolbar.MeetingRoomTitleView
import com.lacasadelascarcasas.casebook.R
import android.widget.TextView
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.MsgChat
import com.valtevel.brasarex.beans.UserChat
import com.valtevel.brasarex.customviews.AudioChatView
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.utils.CommonUtils
import com.valtevel.brasarex.utils.DateUtils
import com.valtevel.brasarex.utils.JsonResponseParser
import com.valtevel.brasarex.utils.UrlBuilder
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity
import com.valtevel.brasarex.ui.record_sound.RecordSoundActivity
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import java.io.File
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.CompanyServer
import com.valtevel.brasarex.beans.PopupOption
import com.valtevel.brasarex.utils.SessionStore

/**
 * C5: a conversation of the main screen's chats opens on its chat; a message, a voice note and a picture sent are stored and show;
 * over the chat's live channel, a coworker's message and typing show in the open conversation, a deleted message shows
 * as deleted and a message in a conversation that isn't open raises the app's banner over the screen; the messages a user
 * opens are stored read, leave the main screen's unread count and show read to their sender.
 */
@RunWith(AppTestRunner::class)
class ChatFragmentTest {

    @Test
    fun aMessageVoiceNoteAndPictureSentInAConversationAreStoredAndShow() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val wall = Started.next(main, WallActivity::class.java)
            Started.waitUntil { wall.findViewById<CommentView>(R.id.comment_view)?.isShown == true }
            // the conversation's history has loaded (empty), from the cache and then from the
            // server, before the user writes: the server's answer replaces the list that shows
            Started.waitUntil { Started.texts(wall).contains("Chat empty msg") }
            Started.settled()
            // the first visit's loading has ended: no dialog is left over the conversation
            assertTrue(ShadowDialog.getShownDialogs().none { d -> d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.contains(wall) })
            val composer = wall.findViewById<CommentView>(R.id.comment_view)
            composer.getTextView().setText("See you at the stand-up")
            composer.findViewById<android.view.View>(R.id.send).performClick()
            Started.waitUntil { WallSteps.stored(server, "chat_messages", "area_id" to "12").isNotEmpty() }

            assertEquals("See you at the stand-up", WallSteps.stored(server, "chat_messages", "area_id" to "12", "user_id" to "11").single().get("message").asString)
            assertTrue(Started.texts(wall).toString(), WallSteps.scrolledTo(wall, "See you at the stand-up"))

            // nothing typed: the button records a voice note (its pulse repeats endlessly: from here frames run only as the test draws them)
            ShadowChoreographer.setPaused(true)
            // the recorder is a screen the app declares (the system starts no other)
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
            composer.findViewById<View>(R.id.send).performClick()
            val recorder = Started.next(wall, RecordSoundActivity::class.java)
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
            // what the microphone recorded (Robolectric's recorder writes no file)
            val mic = RecordSoundActivity::class.java.getDeclaredField("recorder").apply { isAccessible = true }.get(recorder) as MediaRecorder
            File(shadowOf(mic).outputPath).writeBytes(ByteArray(2048) { it.toByte() })
            // the recorder's buttons lie side by side under the time (laid out at its first frame): a tap at stop's centre stops and sends it
            WallSteps.frames(recorder, 16)
            Started.assertLaidOut(recorder.window.decorView)
            Started.tapAt(recorder.findViewById(R.id.stop_button))
            // its frames run as the device draws them (what waits on a layout waits for a frame)
            Started.waitUntil { WallSteps.frames(recorder, 16); recorder.isFinishing }
            Steps.returnResult(wall, recorder)
            Started.waitUntil { WallSteps.stored(server, "chat_messages", "area_id" to "12").size == 2 }
            val voice = server.store.all("uploads").last().asJsonObject
            assertEquals("audio", voice.get("type").asString)
            assertEquals(voice.get("file_url"), WallSteps.stored(server, "chat_messages", "area_id" to "12").last().get("audio_url"))
            // the recording, kept under the server's name, plays in the conversation
            val kept = File(File(shadowOf(mic).outputPath).parentFile, voice.get("file_name").asString).path
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kept), ShadowMediaPlayer.MediaInfo(2000, 0))
            assertTrue(Started.waitUntil { WallSteps.frames(wall, 16); Steps.find(wall.window.decorView) { it is AudioChatView && it.isShown } != null })

            // a picture from the gallery, with a caption in its preview
            AddStoryActivityTest.attachPicture(wall, R.id.multimedia)
            val preview = Started.next(wall, FullScreenImageGalleryActivity::class.java)
            preview.findViewById<CommentView>(R.id.comment_view).getTextView().setText("Our stand")
            preview.findViewById<CommentView>(R.id.comment_view).findViewById<View>(R.id.send).performClick()
            Steps.returnResult(wall, preview)
            Started.waitUntil { WallSteps.frames(wall, 16); WallSteps.stored(server, "chat_messages", "area_id" to "12").size == 3 }
            val picture = WallSteps.stored(server, "chat_messages", "area_id" to "12").last()
            assertEquals("Our stand", picture.get("message").asString)
            assertEquals(server.store.all("uploads").last().asJsonObject.get("file_url").asString, picture.getAsJsonArray("images")[0].asString)

            assertTrue(Started.texts(wall).toString(), WallSteps.scrolledTo(wall, "Our stand"))
            // the screen as the device draws it next (its frames run only as the test draws them)
            WallSteps.frames(wall, 16)
        }
    }

    @Test
    fun aOneToOneConversationShowsTheCoworkersAvailabilityByHisName() {
        Started.server().use {
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Luis Pardo") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Luis Pardo")
            val wall = Started.next(main, WallActivity::class.java)
            // Luis's availability (type 3 in the store), asked by his id, shows as its dot in the header
            val dot = (wall.supportActionBar!!.customView as MeetingRoomTitleView).userAvailabilityView
            assertTrue(Started.waitUntil { dot.isShown })
            assertEquals(wall.getColor(R.color.message_base), (dot.drawable as GradientDrawable).color!!.defaultColor)
            Started.settled()
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && Started.texts(it.window!!.decorView).contains("Unknown error") })
        }
    }

    @Test
    fun aCoworkersMessageAndTypingShowLiveADeletedOneShowsDeletedAndOneElsewhereIsNotified() {
        Started.server().use { server ->
            val main = Started.mainScreen("eva@casebook.test", "eva-secret")
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val wall = Started.next(main, WallActivity::class.java)
            Started.waitUntil { Started.texts(wall).contains("Chat empty msg") }
            // the app has taken the conversation's topic on the chat's channel
            Started.waitUntil { WallSteps.stored(server, "chat_subscriptions", "username" to "eva@casebook.test", "topic" to "WOW/" + CommonUtils.md5("1") + "/" + CommonUtils.md5("12")).isNotEmpty() }
            Started.settled()
            val composer = wall.findViewById<CommentView>(R.id.comment_view)
            composer.getTextView().setText("Wrong room, sorry")
            composer.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { WallSteps.stored(server, "chat_messages", "user_id" to "13").isNotEmpty() }
            assertTrue(WallSteps.scrolledTo(wall, "Wrong room, sorry"))

            val ana = ChatDevice(server, "ana", UserChat("11", "Ana Ruiz", ""))
            // Ana types (her device publishes her state on the conversation's topic as she does)
            assertTrue(Started.texts(wall).toString(), Started.waitUntil { ana.typing("12"); Started.texts(wall).contains("Ana Ruiz Is writing") })
            ana.send("12", "Running five minutes late")
            assertTrue(Started.texts(wall).toString(), WallSteps.scrolledTo(wall, "Running five minutes late"))

            // Eva's message, deleted from its options
            Steps.find(wall.window.decorView) { it is TextView && it.text.toString() == "Wrong room, sorry" }!!.performLongClick()
            Started.idle()
            // copy, forward, reply, delete
            shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(3)
            Steps.confirm()
            assertTrue(Started.waitUntil { WallSteps.stored(server, "chat_messages", "user_id" to "13", "deleted" to "1").isNotEmpty() })
            assertTrue(Started.texts(wall).toString(), Started.waitUntil { Started.texts(wall).any { it.startsWith("Chat msg deleted Eva") } })
            assertFalse(Started.texts(wall).contains("Wrong room, sorry"))

            // Ana writes in Everyone, which Eva hasn't open: its banner shows over her conversation
            Steps.onlyShowing(wall)
            ana.send("10", "Lunch is on the terrace")
            assertTrue(Started.texts(wall).toString(), Started.waitUntil { Started.texts(wall).contains("Lunch is on the terrace") })
            val banner = Steps.find(wall.window.decorView) { it.id == R.id.tv_text && (it as TextView).text.toString() == "Lunch is on the terrace" }!!
            assertEquals("Ana Ruiz", (banner.parent as View).findViewById<TextView>(R.id.tv_user_name).text.toString())
            Started.assertLaidOut(banner.parent as View)
        }
    }

    /** A picture sent without a caption and deleted by its sender shows as deleted in the conversation. */
    @Test
    fun aDeletedPictureShowsAsDeleted() {
        Started.server().use { server ->
            server.store.insert("chat_messages", JsonParser.parseString("""{"area_id": "12", "guid": "93410-a", "user_id": "13", "message": "",
                "images": ["${server.baseUrl()}/files/status-busy.png"], "type": 0, "date": "2026-01-11 09:00:00",
                "deleted": 1, "deleted_user": "Eva Sanz", "deleted_date": "2026-01-11 09:05:00"}""").asJsonObject)
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val wall = Started.next(main, WallActivity::class.java)
            assertTrue(Started.texts(wall).toString(), WallSteps.scrolledTo(wall, "Chat msg deleted Eva"))
        }
    }

    @Test
    fun aMessageKeptAsFavouriteFromItsMenuIsMarkedAndRemoved() {
        Started.server().use { server ->
            server.store.insert("chat_messages", JsonParser.parseString("""{"area_id": "12", "guid": "93400-a", "user_id": "13", "message": "Price list is out",
                "type": 0, "date": "2026-01-11 09:00:00"}""").asJsonObject)
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-8")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.clickText(main.window.decorView, "Sales team")
            val wall = Started.next(main, WallActivity::class.java)
            assertTrue(WallSteps.scrolledTo(wall, "Price list is out"))
            Started.settled()
            val kept = { WallSteps.stored(server, "favourites", "user_id" to "11", "destination_id" to "93400-a").any { it.get("type").asInt == 6 } }
            val marked = { WallSteps.card(wall, "Price list is out").findViewById<View>(R.id.favourite_icon).isShown }
            for ((label, after) in listOf("ADD_FAVOURITES" to true, "REMOVE_FAVOURITES" to false)) {
                WallSteps.withText(WallSteps.card(wall, "Price list is out"), "Price list is out")!!.performLongClick()
                val menu = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow
                val titles = menu.listView!!.adapter.let { a -> (0 until a.count).map { (a.getItem(it) as PopupOption).title } }
                menu.performItemClick(titles.indexOf(SessionStore.getString(label)))
                Started.idle()
                if (!after) Steps.confirm()
                assertTrue(Started.waitUntil { kept() == after && marked() == after })
            }
        }
    }

    /**
     * Ana writes Eva twice in their conversation, and once in Everyone: Eva's main screen counts them unread (the menu's count,
     * the alerts tab's mark) until she opens each, which stores her reads; Ana, opening hers again, sees both read.
     */
    @Test
    fun messagesOpenedByTheirReceiverAreStoredReadAndLeaveTheCount() {
        Started.server().use { server ->
            server.store.insert("groups", JsonParser.parseString("""{"id": "94500", "company_id": "1", "name": "", "type": 1, "private": 1, "individual": 1, "user_id": "11"}""").asJsonObject)
            for (user in listOf("11", "13")) server.store.find("users", "id", user)!!.getAsJsonArray("groups").add("94500")
            server.store.find("users", "id", "13")!!.add("config", JsonParser.parseString("""{"tabs": [{"type": 3, "visible_in_menu": 1}]}"""))
            server.store.insert("chat_messages", JsonParser.parseString("""{"area_id": "10", "guid": "95200-a", "user_id": "11", "message": "Lunch is on the terrace",
                "type": 0, "date": "2026-01-11 09:00:00"}""").asJsonObject)
            val sent = listOf("Lunch at one?", "At the usual place")
            var main = Started.mainScreen()
            var wall = conversation(main, "Eva Sanz")
            for (text in sent) {
                val composer = wall.findViewById<CommentView>(R.id.comment_view)
                composer.getTextView().setText(text)
                composer.findViewById<View>(R.id.send).performClick()
                Started.waitUntil { WallSteps.stored(server, "chat_messages", "area_id" to "94500", "message" to text).isNotEmpty() }
            }
            LoginSteps.logOff(main)

            main = Started.mainScreen("eva@casebook.test", "eva-secret")
            val count = { Steps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "-8" }?.findViewById<TextView>(R.id.count_notification) }
            val mark = { main.findViewById<View>(59826565)?.let { bar -> Steps.find(bar) { it.tag == 3 } }?.findViewById<ImageView>(59826566)?.drawable?.let { shadowOf(it).createdFromResId } }
            val unread = listOf(R.drawable.tabbar_icon_alerts_unread, R.drawable.tabbar_icon_alerts_unread_selected)
            val shown = { "count ${count()?.visibility} ${count()?.text}, mark ${mark()}" }
            assertTrue(shown(), Started.waitUntil { count()?.visibility == View.VISIBLE && count()?.text.toString() == "3" && mark() in unread })
            wall = conversation(main, "Ana Ruiz")
            Steps.leave(main)
            assertTrue(Started.waitUntil { WallSteps.stored(server, "chat_messages", "area_id" to "94500").all { it.has("read_by") && it.getAsJsonArray("read_by").contains(JsonPrimitive("13")) } })
            wall.finish()
            Steps.comeBack(main, wall)
            assertTrue(shown(), Started.waitUntil { count()?.text.toString() == "1" && mark() in unread })
            // a group conversation: the messages loaded for her are read
            wall = conversation(main, "Everyone")
            Steps.leave(main)
            wall.finish()
            Steps.comeBack(main, wall)
            assertTrue(shown(), Started.waitUntil { count()?.visibility == View.GONE && mark() !in unread })
            LoginSteps.logOff(main)

            wall = conversation(Started.mainScreen(), "Eva Sanz")
            val tick = { text: String -> WallSteps.card(wall, text).findViewById<ImageView>(R.id.status_icon).drawable?.let { shadowOf(it).createdFromResId } }
            assertTrue(sent.map(tick).toString(), Started.waitUntil { sent.all { tick(it) == R.drawable.chatcell_icon_read } })
        }
    }

    /** The conversation named [name] of [main]'s conversations, open on its chat. */
    private fun conversation(main: MainLeftActivity, name: String): WallActivity {
        Steps.openMenuArea(main, "-8")
        // scrolled to, as the user does: a conversation's row takes its picture's height
        assertTrue(Started.texts(main).toString(), WallSteps.scrolledTo(main, name))
        Steps.forgetStarted(main)
        Steps.clickText(main.window.decorView, name)
        val wall = Started.next(main, WallActivity::class.java)
        Started.waitUntil { wall.findViewById<CommentView>(R.id.comment_view)?.isShown == true }
        Started.settled()
        return wall
    }

    /**
     * A coworker's device ([user]'s, signed in as [name]@casebook.test): signed in on the company server, it sends their
     * messages there (a meeting room's when [send] names one) and publishes their typing on the chat's channel.
     */
    class ChatDevice(val server: CompanyServer, name: String, val user: UserChat) {
        val session = post("/api/login", UrlBuilder.buildLoginUrl("", "$name@casebook.test", "$name-secret", "", "", 1, "en")).get("session_id").asString
        val channel = JsonResponseParser.parseChatConfig(call("/api/chat/chat_config", UrlBuilder.buildLoginUrl(session, 1, "en"))).let { config ->
            config.selectPort("")
            MqttClient(config.getAddress(0), "$name-" + UUID.randomUUID(), MemoryPersistence()).apply {
                connect(MqttConnectOptions().apply { userName = config.userName; password = config.password.toCharArray() })
            }
        }

        fun typing(room: String) = channel.publish("WOW/" + CommonUtils.md5("1") + "/" + CommonUtils.md5(room),
            UrlBuilder.toJson(MsgChat(UUID.randomUUID().toString(), room, user, "", 1, DateUtils.currentUtcDateTime(), false, 0)).toByteArray(), 0, false)

        fun send(room: String, text: String, meetingRoom: String = "") = post("/api/chat/chat", UrlBuilder.buildMessageUrl(session,
            MsgChat(UUID.randomUUID().toString(), room, user, text, 0, DateUtils.currentUtcDateTime(), false, 0).apply { meetingRoomId = meetingRoom }, 1, "en"))

        private fun post(path: String, body: String) = JsonParser.parseString(call(path, body)).asJsonObject.getAsJsonObject("response")

        private fun call(path: String, body: String): String =
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + path).post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }
    }
}
