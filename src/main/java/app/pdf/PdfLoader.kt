package app.pdf

import android.net.Uri

/** Opens a PDF and gives its pages; close releases the document. */
interface PdfLoader {
    /** The pages of the document at [contentUri], or null when it can't be opened. */
    fun loadPages(contentUri: Uri): List<PdfPage>?

    fun close()
}
