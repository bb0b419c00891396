/*
 * Immutable screen state for the PDF viewer: the shared form fields plus the opened file's URI and
 * its rendered pages, which stay null until a file is opened.
 */
package app.pdfviewer

import android.net.Uri
import app.locale.strings.Strings
import app.pdf.PdfPage
import base.FormState
import kotlinx.collections.immutable.ImmutableList

data class PDFViewerState(
  override val strings: Strings = Strings(),
  override val isLoading: Boolean = false,
  override val error: String? = null,
  val pdfUri: Uri? = null,
  val renderedPages: ImmutableList<PdfPage>? = null
) : FormState {

  override fun update(strings: Strings, isLoading: Boolean, error: String?): PDFViewerState =
    copy(strings = strings, isLoading = isLoading, error = error)
}
