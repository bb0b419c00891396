package app.pdfviewer

import q3.Modifier
import geometry.Offset

/**
 * Keeps the scale, the offset and a Modifier together as one value.
 */
private data class PdfTransformState(
  val scale: Float,
  val offset: Offset,
  val modifier: Modifier
)
