package com.valtevel.brasarex.ui.wall.add_story

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.swipe
import com.google.gson.JsonParser
import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.melnenix.library.mediapicker.MediaPickerActivity
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.ShadowFileImageDecoder
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.MediaPost
import com.valtevel.brasarex.customviews.attach.AttachPicker
import com.valtevel.brasarex.customviews.multi_auto_complete.MultiAutoCompleteTextViewCF
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity
import com.valtevel.brasarex.utils.SessionStore
import de.hdodenhof.circleimageview.CircleImageView
import document.DocumentView
import com.valtevel.brasarex.ui.login.LoginSteps
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.CompanyServer
import stubserver.routes.WallRoutes

/** B5: a post written from an area's posts (their new-post button), with a picture, is published in the area; one with a document opens it from its detail; one whose audience the user changes goes there; a picture removed in the form is not sent and its upload is removed, one edited goes as its crop; an idea sent anonymous is stored so. */
@RunWith(AppTestRunner::class)
class AddStoryActivityTest {

    @Test
    fun postWithAPictureWrittenFromTheWallIsPublishedAndShown() {
        Started.server().use { server ->
            val (main, screen) = postForm(server)
            screen.findViewById<EditText>(R.id.message).setText("Lunch is on the terrace today")

            attachPicture(screen)
            Started.waitUntil { server.store.all("uploads").size() == 1 }

            Started.tapAt(screen.findViewById(R.id.send))
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "Lunch is on the terrace today").single()
            assertEquals("11", post.get("user_id").asString)
            // from the work area's posts it goes there
            assertEquals("102", post.get("area_id").asString)
            assertEquals("1025", post.get("category_id").asString)
            assertEquals(server.store.all("uploads")[0].asJsonObject.get("file_name"), post.getAsJsonArray("images")[0])
            assertEquals("terrace", server.store.all("uploads")[0].asJsonObject.get("original_name").asString.take(7))

            Steps.returnResult(main, screen)
            WallSteps.pullToRefresh(main)
            assertTrue(WallSteps.scrolledTo(main, "Lunch is on the terrace today"))
            // its card shows the picture
            fun pictures(v: View): Int = if (v is MediaPost && v.isShown) 1 else if (v is ViewGroup) (0 until v.childCount).sumOf { pictures(v.getChildAt(it)) } else 0
            assertEquals(1, pictures(WallSteps.card(main, "Lunch is on the terrace today")))
        }
    }

    @Test
    fun aDocumentPostedFromTheFormOpensFromItsDetailWithItsBytes() {
        Started.server().use { server ->
            val (main, screen) = postForm(server)
            screen.findViewById<EditText>(R.id.message).setText("The fair's floor plan")
            // the attach menu's file option; the system's document picker answers with a document of the device
            screen.findViewById<View>(R.id.images).performClick()
            val attach = Started.next(screen, AttachPicker::class.java)
            var tile: View = WallSteps.withText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("FILE"))!!
            while (!tile.hasOnClickListeners()) tile = tile.parent as View
            tile.performClick()
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            val plan = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "floor-plan.pdf"); put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            })!!
            val bytes = ByteArray(1500) { (it * 7).toByte() }
            shadowOf(resolver).registerInputStreamSupplier(plan) { bytes.inputStream() }
            shadowOf(attach).receiveResult(shadowOf(attach).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(plan))
            assertTrue(Started.waitUntil { WallSteps.stored(server, "uploads", "type" to "document").isNotEmpty() } && Started.settled())
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }

            // from the refreshed wall, the post's detail opens its document, whose address answers its bytes
            Steps.returnResult(main, screen)
            WallSteps.pullToRefresh(main)
            assertTrue(WallSteps.scrolledTo(main, "The fair's floor plan"))
            Steps.forgetStarted(main)
            WallSteps.card(main, "The fair's floor plan").performClick()
            val detail = Started.next(main, DetailPostActivity::class.java)
            assertTrue(Started.waitUntil { Steps.find(detail.window.decorView) { it is DocumentView && it.isShown } != null })
            Steps.find(detail.window.decorView) { it is DocumentView }!!.performClick()
            Started.settled()
            val opened = shadowOf(detail).nextStartedActivity
            assertTrue(URL(opened.getStringExtra("key_url")).readBytes().contentEquals(bytes))
        }
    }

    @Test
    fun anEmptyPostIsNotSentAndAPostSentWhileItsPictureUploadsGoesOutOnceUploaded() {
        Started.server().use { server ->
            val (_, screen) = postForm(server)
            screen.findViewById<View>(R.id.send).performClick()
            Started.idle()
            assertEquals(false, screen.isFinishing)
            assertTrue(screen.findViewById<View>(R.id.send).isEnabled)

            screen.findViewById<EditText>(R.id.message).setText("Slides of the meeting")
            attachPicture(screen)
            // sent before the picture's upload has answered (the main looper has not run since):
            // the post waits for it and goes out with the uploaded file's name
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "Slides of the meeting").single()
            assertEquals(server.store.all("uploads")[0].asJsonObject.get("file_name"), post.getAsJsonArray("images")[0])
        }
    }

    @Test
    fun theAudienceChosenInTheFormIsItsTitleAndTakesThePost() {
        Started.server().use { server ->
            val main = Started.signIn(Started.launcher(), "marta@casebook.test", "marta-secret", "CASESHELL", MainLeftActivity::class.java)
            Steps.openMenuArea(main, "103")
            Started.waitUntil { main.findViewById<View>(R.id.new_post)?.isShown == true }
            Steps.forgetStarted(main)
            main.findViewById<View>(R.id.new_post).performClick()
            val screen = Started.opened(main, AddStoryActivity::class.java)
            Started.idle()
            assertEquals("Posts", screen.supportActionBar!!.title.toString())
            // the group's picture in the toolbar (a placeholder while it has none) opens the audiences the user may post to
            val audience = Steps.find(screen.window.decorView) { it is CircleImageView }!!
            Started.assertLaidOut(audience)
            Started.tapAt(audience)
            Steps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Announcements@Team wall")
            assertEquals("Announcements", screen.supportActionBar!!.title.toString())
            screen.findViewById<EditText>(R.id.message).setText("Kick-off on Monday")
            assertTrue(screen.findViewById<View>(R.id.send).isEnabled)
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "Kick-off on Monday").single()
            assertEquals("1032", post.get("category_id").asString)
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    @Config(shadows = [ShadowFileImageDecoder::class])
    fun aPictureRemovedInTheFormIsNotSentAndAnEditedOneGoesAsItsCrop() {
        Started.server().use { server ->
            val (_, screen) = postForm(server)
            screen.findViewById<EditText>(R.id.message).setText("The terrace, once")
            attachPicture(screen)
            Started.waitUntil { server.store.all("uploads").size() == 1 }
            Started.settled()
            val tiles = { ArrayList<View>().also { found -> Steps.find(screen.findViewById(R.id.addPhotoView)) { if (it is ImageView && it.hasOnClickListeners()) found.add(it); false } } }
            // the second from the add tile after the first picture
            Steps.forgetStarted(screen)
            attachPicture(screen, tap = tiles().last())
            Started.waitUntil { server.store.all("uploads").size() == 2 }
            Started.settled()
            // the form below the toolbar, once the thumbnails show: the message, then the two pictures and the add tile in their row
            Started.waitUntil { tiles().all { (it as ImageView).drawable != null } }
            Started.assertLaidOut(screen.findViewById<View>(R.id.message).parent.parent as View)
            // the first picture's options (its thumbnail tapped): delete, confirmed
            tiles().first().performClick()
            Steps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("DELETE"))
            Steps.confirm()

            // the other's options: edit, in the cropper
            Started.settled()
            Steps.forgetStarted(screen)
            tiles().first().performClick()
            Steps.clickText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("EDIT"))
            val crop = crop(compose, screen)
            Started.waitUntil { server.store.all("uploads").size() == 3 }
            Started.settled()

            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "The terrace, once").single()
            val sent = post.getAsJsonArray("images").toList().single().asString
            assertEquals(crop.name, WallSteps.stored(server, "uploads", "file_name" to sent).single().get("original_name").asString)
            // the discarded and the edited pictures are gone from the stand-in's files, the crop sent stays
            assertTrue(Started.waitUntil { server.store.all("uploads").size() == 1 })
            assertEquals(sent, server.store.all("uploads")[0].asJsonObject.get("file_name").asString)
        }
    }

    @Test
    fun theAnonymousToggleOfAnIdeaStoresItAnonymous() {
        Started.server().use { server ->
            val (_, screen) = ideaForm(server, 2)
            // the user signed in with a password: the anonymity key comes from it, with no PIN asked
            screen.findViewById<View>(R.id.anonymous).performClick()
            screen.findViewById<EditText>(R.id.message).setText("A quiet room for calls")
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "A quiet room for calls").single()
            assertNotEquals("", post.get("anonymous_id").asString)
            assertEquals("0", post.get("public").asString)
        }
    }

    @Test
    fun anAlwaysAnonymousIdeaTakesThePinAndIsStoredAnonymous() {
        Started.server().use { server ->
            val (main, screen) = ideaForm(server, 1)
            enterPin()
            screen.findViewById<EditText>(R.id.message).setText("Bike racks at the entrance")
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            val post = WallSteps.stored(server, "posts", "text" to "Bike racks at the entrance").single()
            assertNotEquals("", post.get("anonymous_id").asString)
            // back on the ideas, which name no author: the wall read again counts it as sent
            Steps.returnResult(main, screen)
            assertTrue(LoginSteps.shown(), SessionStore.getText("VISIBILITY_ANONYMOUS_POST") in LoginSteps.texts(LoginSteps.dialog()!!))
            WallSteps.pullToRefresh(main)
            Started.settled()
            val texts = Started.texts(main)
            assertEquals(texts.toString(), "1", texts[texts.indexOf(SessionStore.getText("SUMMARY_SENT")) - 1])
        }
    }

    @Test
    fun aStatusOfTheCompanysListGoesWithThePostAndShowsOnItsCard() {
        Started.server().use { server ->
            val (main, screen) = postForm(server)
            screen.findViewById<EditText>(R.id.message).setText("Team lunch booked")
            // the company's statuses, fetched as the form opens, are those its picker lists
            Started.settled()
            screen.findViewById<View>(R.id.layout_status).performClick()
            val picker = ShadowDialog.getLatestDialog().window!!.decorView
            assertTrue(Started.texts(picker).toString(), Started.texts(picker).containsAll(listOf("Celebrating", "Busy")))
            Steps.clickText(picker, "Celebrating")
            assertTrue(Started.texts(screen).contains("Celebrating"))
            screen.findViewById<View>(R.id.send).performClick()
            Started.waitUntil { screen.isFinishing }
            assertEquals("94602", WallSteps.stored(server, "posts", "text" to "Team lunch booked").single().get("status").asString)

            Steps.returnResult(main, screen)
            WallSteps.pullToRefresh(main)
            assertTrue(WallSteps.scrolledTo(main, "Team lunch booked"))
            // its card shows the status's picture
            assertTrue(Started.waitUntil { WallSteps.card(main, "Team lunch booked").findViewById<ImageView>(R.id.icon).drawable is BitmapDrawable })
        }
    }

    @Test
    fun hashtagsThatFailedToLoadAreAskedAgainAsTheUserWritesOn() {
        Started.server().use { server ->
            // a post of the company's with a hashtag
            server.store.insert("posts", JsonParser.parseString("""{"id": "530", "company_id": "1", "area_id": "100", "user_id": "12", "title": "Bike to work",
                "text": "Bring your bikes on #friday", "date_utc": "2026-01-12 08:00:00", "category_id": "1000", "category_type": "1"}""").asJsonObject)
            val (_, screen) = postForm(server)
            // the company's hashtags, asked at the first " #", fail once (the route is put back as it fails)
            server.route("POST", "/api/hashtags") { WallRoutes().register(server); CompanyServer.Reply.error(503, "Unavailable") }
            val message = screen.findViewById<MultiAutoCompleteTextViewCF>(R.id.message)
            message.setText("Bikes on #")
            assertTrue(Started.settled())
            // the user writes on, another hashtag: they are asked again and listed
            message.append(" and #")
            assertTrue(Started.waitUntil { message.isPopupShowing })
            assertEquals("#friday", message.adapter.getItem(0))
        }
    }

    companion object {
    /** The publishing form of the work area's posts (a category of type 5 the user may write in), from its tab's new-post button. */
    fun postForm(server: CompanyServer) = areaForm(server, """{"id": "1025", "name": "Posts", "type": 5, "interactive_enabled": 1, "create_enabled": 1}""")

    /** The publishing form of the work area's ideas (a category of type 7 of that [anonymity]), from its tab's new-post button. */
    fun ideaForm(server: CompanyServer, anonymity: Int) = areaForm(server, """{"id": "1024", "name": "Ideas", "type": 7, "anonymity_type": $anonymity, "interactive_enabled": 1, "create_enabled": 1}""")

    /** The publishing form of a [category] added to the work area (one the user may write in), from its tab's new-post button, tapped. */
    private fun areaForm(server: CompanyServer, category: String): Pair<MainLeftActivity, AddStoryActivity> {
        val added = JsonParser.parseString(category).asJsonObject
        server.store.find("areas", "id", "102").getAsJsonArray("categories").add(added)
        val main = Started.mainScreen()
        Steps.openMenuArea(main, "102")
        Started.waitUntil { Started.texts(main).contains("Travel and expenses") }
        Steps.selectTab(main, added.get("name").asString)
        assertTrue(Started.waitUntil { main.findViewById<View>(R.id.new_post)?.isShown == true })
        assertTrue(main.findViewById<ImageView>(R.id.new_post).drawable != null)
        Steps.forgetStarted(main)
        // (a moment after the tab showed: the app's buttons drop taps within a second of the last)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Started.tapAt(main.findViewById(R.id.new_post))
        return main to Started.opened(main, AddStoryActivity::class.java).also { Started.idle() }
    }

    /** The form's PIN dialog, given four digits and accepted. */
    fun enterPin() {
        assertTrue(LoginSteps.shown(), Started.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.input) != null })
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText("2468")
        Steps.confirm()
    }

    /**
     * The cropper that [from] opened on its 24 px picture: the frame's bottom-right corner dragged in, accepted and
     * handed back to [from]; the crop's file, smaller than the picture.
     */
    fun crop(compose: ComposeTestRule, from: Activity): File {
        val cropper = Started.next(from, ComposeEntryActivity::class.java)
        val accept = hasText(SessionStore.getText("ACCEPT"), substring = true)
        assertTrue(compose.onRoot().printToString(), Started.waitUntil { compose.onAllNodes(accept).fetchSemanticsNodes().isNotEmpty() })
        // the picture fills the 202 px square from (59, 16) to (261, 218) above the sliders, its frame around it
        compose.onRoot().performTouchInput { swipe(Offset(258f, 215f), Offset(158f, 115f)) }
        compose.onNode(accept).performClick()
        Started.waitUntil { cropper.isFinishing }
        Steps.returnResult(from, cropper)
        val file = File(Uri.parse(shadowOf(cropper).resultIntent.getStringExtra("string_result")).path!!)
        val size = BitmapFactory.decodeFile(file.path).let { it.width to it.height }
        assertTrue(size.toString(), size.first in 1..20 && size.second in 1..20)
        return file
    }

    /** The picture: the attach menu's image tile, then the system's photo picker gives a real file. */
    fun attachPicture(screen: Activity, button: Int = R.id.images, tap: View = screen.findViewById(button)) {
        tap.performClick()
        pickPicture(screen)
    }

    /** Once the attach menu is asked for: its image tile, then the system's photo picker gives a real file. */
    fun pickPicture(screen: Activity) {
        val attach = Started.next(screen, AttachPicker::class.java)
        var tile: View = WallSteps.withText(ShadowDialog.getLatestDialog().window!!.decorView, SessionStore.getText("IMAGE"))!!
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()
        val forPicker = shadowOf(attach).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, forPicker).setup().get()
        val photo = File.createTempFile("terrace", ".png").apply { File("src/main/res/drawable/attach_gallery.png").copyTo(this, true) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        shadowOf(attach).receiveResult(forPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }
}
}
