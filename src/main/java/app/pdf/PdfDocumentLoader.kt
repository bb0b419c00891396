/*
 * Opens a document read-only through the content resolver, builds a PdfRenderer over its
 * descriptor and wraps every page index in a PdfPage that shares that renderer, scope, dispatcher
 * and mutex. close releases the pages, then the renderer, then the descriptor, and the closed flag
 * turns repeat calls into no-ops until the next loadPages.
 */
package app.pdf

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import com.valtevel.brasarex.utils.AppLogger
import java.io.IOException

private const val TAG_PDF_RENDER = "TAG_PDF_RENDER"

class PdfDocumentLoader(
    private val context: Context,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val mutex: Mutex
) : PdfLoader {
    private var descriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null
    private var pages: List<PdfPage>? = null
    private var closed: Boolean = false

    // Returns null when the content resolver cannot open the document.
    override fun loadPages(contentUri: Uri): List<PdfPage>? {
        descriptor = context.contentResolver.openFileDescriptor(contentUri, "r")
        pages = descriptor?.let { desc ->
            renderer = PdfRenderer(desc)
            renderer?.let { rend ->
                List(rend.pageCount) { i ->
                    PdfPage(i, rend, scope, dispatcher, mutex)
                }
            }
        }
        // Cleared so that a later close releases what this load opened.
        closed = false
        return pages
    }

    override fun close() {
        if (!closed) {
            // Pages go first, since each one was built on the renderer that is closed next.
            pages?.forEach { it.close() }
            renderer?.let {
                try {
                    // The failure is logged rather than thrown, so the descriptor below still gets
                    // closed.
                    it.close()
                } catch (e: IllegalStateException) {
                    AppLogger.e(TAG_PDF_RENDER, "PDFRenderer already closed: ${e.message}")
                }
            }
            descriptor?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    AppLogger.e(TAG_PDF_RENDER, "FileDescriptor already closed: ${e.message}")
                }
            }
            closed = true
        }
    }
}
