/*
 * Drives the profile's signature screen against a local test server. The first test switches
 * between the pending and completed tabs and opens a pending signature's web page. It posts a
 * drawn stroke to that page's address itself, then checks the stored signed document and the
 * signature's new status. The second test seeds an already signed confidential document, sets a
 * PIN through the dialog the app shows and expects a view intent for the file.
 */
package com.valtevel.brasarex.ui.profile.digital_sign

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.utils.CommonUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import app.areas.Steps
import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.external_content.ExternalContentWebviewActivity
import java.net.HttpURLConnection
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * D7: the user opens a document to sign from the profile's signatures; it opens on the signing
 * provider's page (the stand-in's), where the user's drawn signature is sent; back in the app the
 * signature shows signed and the stand-in keeps the signed document.
 */
@RunWith(AppTestRunner::class)
class DigitalSignTest {

    @Test
    fun theUserSignsAPendingDocument() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val screen = ProfileSteps.openTile(main, 213, DigitalSignActivity::class.java)
            // Kept as a lambda so each call searches the view tree as it stands then, after
            // loading and after each tab switch.
            val title = { ProfileSteps.find(screen.window.decorView) { it is TextView && it.text.startsWith("Employment contract annex") } }
            assertTrue(Started.texts(screen).toString(), Started.waitUntil { title() != null })
            // nothing signed yet: the completed tab shows its empty picture under the tabs
            ProfileSteps.tap(screen.findViewById(R.id.completed_tab))
            // The empty picture must be both shown and loaded, which is how the completed tab
            // shows it has no entries.
            assertTrue(Started.waitUntil { screen.findViewById<ImageView>(R.id.iv_empty).let { it.isShown && it.drawable != null } })
            Started.assertLaidOut(screen.findViewById(R.id.fragment_container))
            ProfileSteps.tap(screen.findViewById(R.id.pending_tab))
            assertTrue(Started.texts(screen).toString(), Started.waitUntil { title() != null })
            // its row: the pending signature opens its signing page
            var row = title()!!
            // The title text takes no clicks itself, so the loop climbs to the nearest clickable
            // ancestor, the row.
            while (!row.hasOnClickListeners()) row = row.parent as View
            ProfileSteps.tap(row)
            val page = Started.next(screen, ExternalContentWebviewActivity::class.java)
            // The address handed to the web screen under the key_url extra; the post below goes to
            // that same address.
            val link = page.intent.getStringExtra("key_url")!!
            // the page's signature pad: a stroke, which the page posts (the host's web view runs no page)
            val http = URI(link).toURL().openConnection() as HttpURLConnection
            http.requestMethod = "POST"
            http.doOutput = true
            // Form encoding reads each plus sign as a space, so "M10,40+L60,20+L110,45" is stored
            // as "M10,40 L60,20 L110,45", as asserted below.
            http.outputStream.use { it.write("signature=M10,40+L60,20+L110,45".toByteArray()) }
            assertEquals(200, http.responseCode)
            page.finish()
            // The web screen is finished first so that returnResult can hand its result back to
            // the signature screen.
            Steps.returnResult(screen, page)
            // Filters every stored signed document by this signature's guid; single() below fails
            // if the post stored none or more than one.
            val signed = server.store.where("signed_documents") { it.get("guid").asString == "sig-701" }
            assertEquals("M10,40 L60,20 L110,45", signed.single().get("signature").asString)
            assertEquals("Annex", signed.single().getAsJsonArray("documents")[0].asJsonObject.get("name").asString)
            // Status 1 is the value the second test seeds for a signature listed under completed,
            // so the post also moved this one out of pending.
            assertEquals(1, server.store.find("signatures", "guid", "sig-701").get("status").asInt)
        }
    }
    @Test
    fun theUserChoosesAPinAndOpensAConfidentialSignedDocument() {
        Started.server().use { server ->
            server.store.insert("signatures", JsonParser.parseString("""{"guid": "sig-93811", "user_id": "11", "text": "Bonus letter", "link": "", "status": 1,
                "created_at": "2026-01-09 10:00:00", "owner": false, "documents": [{"id_ticketdocument": "93812", "name": "Bonus.pdf", "filename": "bonus.pdf",
                "url": "/files/travel-policy.pdf", "confidential": 1, "digital_sign": 1}]}""").asJsonObject)
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            val screen = ProfileSteps.openTile(main, 213, DigitalSignActivity::class.java)
            // The tabs appear only once the screen has loaded, so the tap waits for them.
            assertTrue(Started.texts(screen).toString(), Started.waitUntil { screen.findViewById<View>(R.id.completed_tab)?.isShown == true })
            ProfileSteps.tap(screen.findViewById(R.id.completed_tab))
            assertTrue(Started.texts(screen).toString(), Started.waitUntil { Started.texts(screen).contains("Bonus.pdf") })
            ProfileSteps.tapText(screen, "Bonus.pdf")
            // no PIN yet: the user chooses one, which the server keeps and the download needs
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            Started.assertLaidOut(dialog.window!!.decorView)
            dialog.findViewById<EditText>(R.id.pin)!!.setText("2468")
            dialog.findViewById<EditText>(R.id.repeat_pin)!!.setText("2468")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The stored value is compared with CommonUtils.md5 of the typed digits, not with 2468
            // itself.
            assertTrue(Started.waitUntil { server.store.find("personal_pins", "user_id", "11")?.get("pin")?.asString == CommonUtils.md5("2468") })
            var view: Intent? = null
            // nextStartedActivity removes each intent it returns, so the loop keeps the first
            // ACTION_VIEW intent and skips any others; once set, view is kept.
            assertTrue(Started.waitUntil { view = view ?: shadowOf(screen).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; view != null })
            // The opened file is named after the document's name, not its file name or the last
            // part of its stored URL.
            assertEquals("Bonus.pdf", view!!.data!!.lastPathSegment)
        }
    }
}
