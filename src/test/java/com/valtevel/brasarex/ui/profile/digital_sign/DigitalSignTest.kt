package com.valtevel.brasarex.ui.profile.digital_sign

import android.view.View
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
            val title = { ProfileSteps.find(screen.window.decorView) { it is TextView && it.text.startsWith("Employment contract annex") } }
            assertTrue(Started.texts(screen).toString(), Started.waitUntil { title() != null })
            // its row: the pending signature opens its signing page
            var row = title()!!
            while (!row.hasOnClickListeners()) row = row.parent as View
            ProfileSteps.tap(row)
            val page = Started.next(screen, ExternalContentWebviewActivity::class.java)
            val link = page.intent.getStringExtra("key_url")!!
            // the page's signature pad: a stroke, which the page posts (the host's web view runs no page)
            val http = URI(link).toURL().openConnection() as HttpURLConnection
            http.requestMethod = "POST"
            http.doOutput = true
            http.outputStream.use { it.write("signature=M10,40+L60,20+L110,45".toByteArray()) }
            assertEquals(200, http.responseCode)
            page.finish()
            Steps.returnResult(screen, page)
            val signed = server.store.where("signed_documents") { it.get("guid").asString == "sig-701" }
            assertEquals("M10,40 L60,20 L110,45", signed.single().get("signature").asString)
            assertEquals("Annex", signed.single().getAsJsonArray("documents")[0].asJsonObject.get("name").asString)
            assertEquals(1, server.store.find("signatures", "guid", "sig-701").get("status").asInt)
        }
    }
}
