/*
 * Groups a scale, a pan offset and a Compose modifier.
 */
package app.pdfviewer

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

internal data class PdfTransformState(
  val scale: Float,
  val offset: Offset,
  val modifier: Modifier
)
