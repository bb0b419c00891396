package com.melnenix.library.downloadmanager

import android.content.Intent
import android.os.Environment
import android.webkit.MimeTypeMap
import app.files2.DocumentSteps
import app.home.WallSteps
import com.google.gson.JsonObject
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.io.File
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** G5: a library document opened from the main screen is downloaded from the server into the app's storage and handed to a viewer app. */
@RunWith(AppTestRunner::class)
class DocumentDownloadTest {

    @Test
    fun anOpenedDocumentIsDownloadedIntoTheAppsStorageAndViewedByIntent() {
        Started.server().use { server ->
            val text = "Passport, tickets, hotel booking, expense card\n"
            server.store.insert("files", JsonObject().apply {
                addProperty("path", "/files/travel-checklist.txt"); addProperty("type", "text/plain")
                addProperty("base64", Base64.getEncoder().encodeToString(text.toByteArray()))
            })
            server.store.insert("documents", JsonObject().apply {
                addProperty("id", "510"); addProperty("category_id", "1030"); addProperty("parent_id", "")
                addProperty("name", "Travel checklist"); addProperty("type", "txt"); addProperty("is_folder", 0)
                addProperty("url", server.baseUrl() + "/files/travel-checklist.txt"); addProperty("date_utc", "2026-01-04 08:00:00")
                addProperty("user_id", "12"); addProperty("user_name", "Luis Pardo"); addProperty("can_download", 1)
            })
            // the device's table of file types
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            DocumentSteps.open(main, "Travel checklist")

            var view: Intent? = null
            Started.waitUntil { view = view ?: shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; view != null }
            assertEquals("text/plain", view!!.type)
            assertEquals("content", view!!.data!!.scheme)
            // the file the viewer gets is the download, kept in the app's own downloads folder
            val stored = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), view!!.data!!.lastPathSegment!!)
            assertEquals(text, stored.readText())
            assertEquals(1, WallSteps.stored(server, "file_downloads", "path" to "/files/travel-checklist.txt", "method" to "GET").size)
        }
    }

    @Test
    fun aDocumentTheServerNoLongerHasOpensNothingAndKeepsNothing() {
        Started.server().use { server ->
            server.store.insert("documents", JsonObject().apply {
                addProperty("id", "511"); addProperty("category_id", "1030"); addProperty("parent_id", "")
                addProperty("name", "Old rota"); addProperty("type", "txt"); addProperty("is_folder", 0)
                addProperty("url", server.baseUrl() + "/files/old-rota.txt"); addProperty("date_utc", "2026-01-04 08:00:00")
                addProperty("user_id", "12"); addProperty("user_name", "Luis Pardo"); addProperty("can_download", 1)
            })
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            DocumentSteps.open(main, "Old rota")

            // the address is checked first (HEAD, then a one-byte GET), and no file is written or viewed
            Started.waitUntil { WallSteps.stored(server, "file_downloads", "path" to "/files/old-rota.txt").isNotEmpty() }
            Started.idle()
            assertEquals(null, generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW })
            val folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            assertEquals(emptyList<String>(), folder.list()!!.filter { it.startsWith("Old rota") })
        }
    }
}
