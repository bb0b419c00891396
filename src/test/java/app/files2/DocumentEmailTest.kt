/*
 * Puts a document in the library, marks it shareable and opens the library. It then taps the
 * document's row and the row's email button, fills in the dialog's two text fields and confirms
 * the dialog. The test polls the server's "outbox" for a mail about document "512". That mail's
 * recipient and text must match what was typed, and its sender must be the signed-in user's
 * address.
 */
package app.files2

import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.EditText
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** G3 (the document e-mail): the user e-mails a library document to an address with a message; the server sends it. */
@RunWith(AppTestRunner::class)
class DocumentEmailTest {

    @Test
    fun aLibraryDocumentIsEmailedToTheAddressTheUserGives() {
        Started.server().use { server ->
            DocumentSteps.addToLibrary(server, "512", "Holiday rota", "holiday-rota.txt", "txt", "text/plain", "Week 1: Luis\n".toByteArray())
            // addToLibrary stores only can_download, so the sharing flag is added to the stored
            // row here, before the main screen loads it.
            server.store.find("documents", "id", "512").addProperty("can_share", 1)
            val main = Started.mainScreen()
            DocumentSteps.openLibrary(main)
            val row = WallSteps.card(main, "Holiday rota")
            // The first tap on the row shows its options. idle lets them lay out before the email
            // button inside the row is tapped.
            ProfileSteps.tap(row)
            Started.idle()
            ProfileSteps.tap(row.findViewById<View>(R.id.email_button))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val inputs = mutableListOf<EditText>()
            // The predicate collects every EditText it is shown and returns false, so no view ever
            // counts as found. The order in which find visits the views makes inputs[0] the
            // address field and inputs[1] the message field.
            ProfileSteps.find(dialog.window!!.decorView) { if (it is EditText) inputs.add(it); false }
            inputs[0].setText("eva@casebook.test")
            inputs[1].setText("The rota for the holidays")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // This is a lambda, so each call reads the outbox again. single() below also fails if
            // more than one mail for the document was stored.
            val sent = { server.store.where("outbox") { it.get("document_id").asString == "512" } }
            assertTrue(Started.waitUntil { sent().isNotEmpty() })
            assertEquals("eva@casebook.test", sent().single().get("to").asString)
            assertEquals("The rota for the holidays", sent().single().get("text").asString)
            assertEquals("ana@casebook.test", sent().single().get("from").asString)
        }
    }
}
