/*
 * Checks three outcomes for a library document on the main screen. Opening it downloads it into
 * the app's own downloads folder and hands it to a viewer. Its download button writes it into the
 * device's Downloads collection. When the server has no file, nothing is opened or kept. Each test
 * adds a document to the server's library, opens the library and acts on the document's row.
 * Results are read from the intents the main screen started, from files on disk or in MediaStore,
 * and from the requests the server recorded under "file_downloads".
 */
package com.melnenix.library.downloadmanager

import android.content.ContentUris
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import org.junit.Assert.assertTrue
import app.files2.DocumentSteps
import app.home.WallSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import java.io.File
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
            DocumentSteps.addToLibrary(server, "510", "Travel checklist", "travel-checklist.txt", "txt", "text/plain", text.toByteArray())
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            DocumentSteps.open(main, "Travel checklist")

            var view: Intent? = null
            // Each nextStartedActivity call removes one intent, and the elvis operator keeps the
            // first VIEW intent found, so any other intents are skipped while polling continues.
            Started.waitUntil { view = view ?: shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; view != null }
            assertEquals("text/plain", view!!.type)
            // The viewer receives a content URI, not a file path.
            assertEquals("content", view!!.data!!.scheme)
            // the file the viewer gets is the download, kept in the app's own downloads folder
            val stored = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), view!!.data!!.lastPathSegment!!)
            // The stored bytes match the server's text exactly, so the download came through
            // unaltered.
            assertEquals(text, stored.readText())
            // Exactly one GET for the file was recorded, so the document was fetched once.
            assertEquals(1, WallSteps.stored(server, "file_downloads", "path" to "/files/travel-checklist.txt", "method" to "GET").size)
        }
    }

    @Test
    fun aDownloadedDocumentIsWrittenToTheDevicesDownloads() {
        Started.server().use { server ->
            val text = "Monday: Ana, Tuesday: Luis\n"
            DocumentSteps.addToLibrary(server, "512", "Desk rota", "desk-rota.txt", "txt", "text/plain", text.toByteArray())
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            val row = WallSteps.card(main, "Desk rota")
            ProfileSteps.tap(row)
            Started.idle()
            // The download button is found inside the row's own view, not anywhere on the screen.
            ProfileSteps.tap(row.findViewById<View>(R.id.download_button))

            // the device's Downloads (its MediaStore collection) holds the document under its name, with its bytes
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            // The primary external volume's Downloads collection is where the test looks for the
            // saved document.
            val downloads = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            // Returns the document's text once a non-pending row whose display name starts with
            // the title exists, and returns null otherwise, so anything after the title in the
            // name is accepted.
            val written = {
                // (once written: the entry stays pending while its bytes are written on another thread)
                val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.IS_PENDING)
                resolver.query(downloads, columns, null, null, null)!!.use { c ->
                    generateSequence { if (c.moveToNext()) Triple(c.getLong(0), c.getString(1), c.getInt(2)) else null }
                        .firstOrNull { it.second.startsWith("Desk rota") && it.third == 0 }
                }?.let { resolver.openInputStream(ContentUris.withAppendedId(downloads, it.first))!!.use { s -> s.readBytes().decodeToString() } }
            }
            // The query runs again on each poll until the saved text matches.
            assertTrue(Started.waitUntil { written() == text })
        }
    }

    @Test
    fun aDocumentTheServerNoLongerHasOpensNothingAndKeepsNothing() {
        Started.server().use { server ->
            DocumentSteps.addToLibrary(server, "511", "Old rota", "old-rota.txt", "txt", "text/plain", null)
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            DocumentSteps.open(main, "Old rota")

            // the address is checked first (HEAD, then a one-byte GET), and no file is written or viewed
            Started.waitUntil { WallSteps.stored(server, "file_downloads", "path" to "/files/old-rota.txt").isNotEmpty() }
            // Running the looper after the request is seen lets the app finish its follow-up work
            // before the test checks that nothing happened.
            Started.idle()
            // The sequence drains every started intent, and null means none of them was a VIEW.
            assertEquals(null, generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW })
            val folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            // Only names starting with the title are checked, so files from other documents do not
            // affect the result.
            assertEquals(emptyList<String>(), folder.list()!!.filter { it.startsWith("Old rota") })
        }
    }
}
