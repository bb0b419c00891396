package app.pdfviewer

import android.net.Uri
import app.locale.strings.Strings
import il0.RenderedPages
import rp.FormState

/**
 * Screen state; the status fields come from FormState, and the PDF fields are filled once a file
 * is opened.
 */
data class PDFViewerState(
  override val strings: Strings = Strings(),
  override val isLoading: Boolean = false,
  override val error: String? = null,
  val pdfUri: Uri? = null,
  val renderedPages: RenderedPages? = null
) : FormState {

  /**
   * Updates only the shared status fields and keeps pdfUri and renderedPages as they are.
   */
  override fun copyWithStatus(strings: Strings, isLoading: Boolean, error: String?): PDFViewerState =
    copy(strings = strings, isLoading = isLoading, error = error)
}
