package app.pdfviewer

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import app.files2.DocumentSteps
import app.home.WallSteps
import app.profile4.ProfileSteps
import com.valtevel.brasarex.ui.wall.dalraVo.DalraVoActivity
import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import app.pdf.PdfLoader
import app.pdf.PdfPage
import org.junit.Assert.assertTrue
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** F10: a PDF of the company's library, in a folder, opens in the app's PDF viewer on the file the server serves. */
@RunWith(AppTestRunner::class)
class PdfViewerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aLibraryPdfOpensInTheViewer() {
        Started.server().use { server ->
            server.store.find("documents", "id", "802").addProperty("url", server.baseUrl() + "/files/travel-policy.pdf")
            val main = Started.mainScreen()
            // Robolectric has no device PDF renderer (android.graphics.pdf fails natively): the pages stay empty
            loadKoinModules(module { single<PdfLoader> { object : PdfLoader {
                override fun loadPages(contentUri: android.net.Uri): List<PdfPage>? = emptyList()
                override fun close() {}
            } } })
            DocumentSteps.openLibrary(main)
            // the "Policies" folder, then its PDF
            ProfileSteps.tap(WallSteps.card(main, "Policies"))
            val folder = Started.next(main, DalraVoActivity::class.java)
            DocumentSteps.open(folder, "Travel policy")
            Started.next(folder, ComposeEntryActivity::class.java)

            // the app's PDF viewer, on the file the server served (its pages need the device's PDF renderer)
            val downloaded = { WallSteps.stored(server, "file_downloads", "path" to "/files/travel-policy.pdf", "method" to "GET").isNotEmpty() }
            Started.waitUntil { compose.onAllNodes(hasTestTag("PDFViewer")).fetchSemanticsNodes().isNotEmpty() && downloaded() }
            assertTrue(compose.onRoot(useUnmergedTree = true).printToString(), compose.onAllNodes(hasTestTag("PDFViewer")).fetchSemanticsNodes().isNotEmpty())
            assertTrue(downloaded())
        }
    }
}
