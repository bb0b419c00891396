package app.chat

import android.media.MediaRecorder
import android.view.View
import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.AudioChatView
import com.valtevel.brasarex.customviews.CommentView
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity
import com.valtevel.brasarex.ui.record_sound.RecordSoundActivity
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest
import com.valtevel.brasarex.ui.wall.wall.WallActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.google.gson.JsonParser
import com.valtevel.brasarex.beans.PopupOption
import com.valtevel.brasarex.utils.SessionStore

/** C5: a conversation of the main screen's chats opens on its chat; a message, a voice note and a picture sent are stored and show. */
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
            recorder.findViewById<View>(R.id.stop_button).performClick()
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
}
