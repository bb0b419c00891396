package com.valtevel.brasarex.ui.wall.dalraVo

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import app.files2.DocumentSteps
import app.profile4.ProfileSteps
import app.tabs2.NotificationsTab
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.wall.dalraVo.add_document.AddDocumentActivity
import com.valtevel.brasarex.ui.wall.dalraVo.detail_document.DetailDocumentActivity
import com.valtevel.brasarex.utils.CommonUtils
import com.valtevel.brasarex.utils.SessionStore
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import app.areas.Steps
import app.home.WallSteps

/** D8: the user opens a folder of an area's documents library: its screen lists the documents it holds, which the user stars and unstars; a document the user adds there is listed too. */
@RunWith(AppTestRunner::class)
class DocumentsLibraryTest {

    @Test
    fun aFolderOfTheLibraryOpensWithItsDocuments() {
        Started.server().use { server ->
            val folder = openPolicies(Started.mainScreen())
            assertTrue(Started.texts(folder).toString(), !Started.texts(folder).contains("Policies"))

            // the user stars the document, kept as a favourite (type 5) and shown in the accent colour, then unstars it
            // (the row's options open below it, each with its icon)
            ProfileSteps.tap(WallSteps.card(folder, "Travel policy"))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.assertLaidOut(WallSteps.card(folder, "Travel policy"))
            val star = { WallSteps.card(folder, "Travel policy").findViewById<ImageView>(R.id.favourite_button) }
            val starred = { star().colorFilter == PorterDuffColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP) }
            Started.tapAt(star())
            assertTrue(Started.waitUntil { server.store.find("favourites", "destination_id", "802")?.get("type")?.asInt == 5 && starred() })
            ProfileSteps.tap(star())
            Steps.confirm()
            assertTrue(Started.waitUntil { server.store.find("favourites", "destination_id", "802") == null && !starred() })
        }
    }

    /** The user adds a text document to the folder (its file picked and uploaded, a title typed): it is stored there and listed with its type's icon. */
    @Test
    fun aDocumentAddedToAFolderIsListedThere() {
        Started.server().use { server ->
            // the area and its documents category let the user add documents
            val area = server.store.find("areas", "id", "101")!!.apply { addProperty("interactive_enabled", 1) }
            area.getAsJsonArray("categories").map { it.asJsonObject }.single { it.get("id").asString == "1030" }.addProperty("create_enabled", 1)
            server.store.find("document_categories", "id", "1030")!!.addProperty("create_enabled", 1)
            val folder = openPolicies(Started.mainScreen())
            assertTrue(folder.findViewById<ImageView>(R.id.new_post).drawable != null)
            Started.tapAt(folder.findViewById(R.id.new_post))
            val add = Started.next(folder, AddDocumentActivity::class.java)
            // the system's document picker answers with a text file of the device
            Started.tapAt(add.findViewById(R.id.attach_button))
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            val guide = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "visitors.txt"); put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
            })!!
            shadowOf(resolver).registerInputStreamSupplier(guide) { "Badges at the front desk".byteInputStream() }
            shadowOf(add).receiveResult(shadowOf(add).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(guide))
            // (uploaded, the screen shows it)
            assertTrue(Started.texts(add).toString(), Started.waitUntil { Started.texts(add).contains("visitors.txt") })
            add.findViewById<EditText>(R.id.title_field).setText("Visitors guide")
            Started.tapAt(add.findViewById(R.id.save_button))
            assertTrue(Started.waitUntil { add.isFinishing })
            val url = server.store.all("uploads")[0].asJsonObject.get("file_url").asString
            assertTrue(server.store.all("documents").toString(), WallSteps.stored(server, "documents", "name" to "Visitors guide", "category_id" to "1030", "parent_id" to "801", "url" to url, "type" to "txt").size == 1)
            Steps.returnResult(folder, add)
            assertTrue(Started.texts(folder).toString(), Started.waitUntil { Started.texts(folder).containsAll(listOf("Visitors guide", "Travel policy")) })
            assertTrue(Started.waitUntil { WallSteps.stored(server, "file_downloads", "path" to "/files/icon-txt.png", "status" to "200").isNotEmpty() })
        }
    }

    /** The folder "Policies" of the "People" area's documents, opened from its tab on the main screen, once it lists its document. */
    private fun openPolicies(main: Activity): DalraVoActivity {
        DocumentSteps.openLibrary(main)
        assertTrue(Started.texts(main).toString(), Started.waitUntil { Started.texts(main).contains("Policies") })
        // the folder opens on its own screen, with the documents it holds
        Steps.forgetStarted(main)
        ProfileSteps.tap(WallSteps.card(main, "Policies"))
        val folder = Started.next(main, DalraVoActivity::class.java)
        assertTrue(Started.texts(folder).toString(), Started.waitUntil { Started.texts(folder).contains("Travel policy") })
        return folder
    }

    /** A document's notification (type 17, the document's id as its area's) opens the document's detail, where the user adds it to the favourites. */
    @Test
    fun aDocumentsNotificationOpensItsDetailWhereTheUserFavouritesIt() {
        Started.server().use { server ->
            server.store.insert("notifications", JsonParser.parseString("""{"id": "96701", "user_id": "11", "text": "A new travel policy",
                "date_utc": "2026-01-11 08:00:00", "read": 0, "action": 17, "area_id": "802", "area_name": "People"}""").asJsonObject)
            val main = Started.mainScreen()
            ProfileSteps.find(main.findViewById(R.id.nav_view)) { it.tag is NotificationsTab }!!.performClick()
            Started.waitUntil { Started.texts(main).contains("A new travel policy") }
            Steps.clickText(main.window.decorView, "A new travel policy")
            // while the document loads (the stand-in answers once its store is let go), the screen shows its rows
            val detail = synchronized(server.store) {
                Started.opened(main, DetailDocumentActivity::class.java).also { Started.assertLaidOut(it.findViewById<ViewGroup>(android.R.id.content)) }
            }
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains(SessionStore.getText("ADD_FAVOURITES")) })
            // its title reads its name and type once ("Travel policy.pdf")
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).filter { it.startsWith("Travel policy.") } == listOf("Travel policy.pdf") })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.assertLaidOut(detail.findViewById<ViewGroup>(android.R.id.content))
            // (its preview: the stand-in's icon of a pdf)
            assertTrue(Started.waitUntil { WallSteps.stored(server, "file_downloads", "path" to "/files/icon-pdf.png", "status" to "200").isNotEmpty() })
            assertTrue(detail.findViewById<ImageView>(R.id.file_icon).let { it.drawable != null && it.width > 0 && it.height > 0 })
            // (scrolled into the window, as the user does, then tapped)
            val favourite = detail.findViewById<View>(R.id.download_toggle).apply { requestRectangleOnScreen(Rect(0, 0, width, height), true) }
            Started.idle()
            Started.tapAt(favourite)
            assertTrue(Started.waitUntil { server.store.find("favourites", "destination_id", "802")?.get("type")?.asInt == 5 })
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains(SessionStore.getText("REMOVE_FAVOURITES")) })
        }
    }
}
