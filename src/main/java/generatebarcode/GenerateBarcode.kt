package generatebarcode

import android.graphics.Bitmap
import barcodeformat.BarcodeFormat

/** Draws [content] as a code of [barcodeFormat], [size] pixels wide; null content gives no bitmap. */
interface GenerateBarcode {
    operator fun invoke(content: String?, barcodeFormat: BarcodeFormat, size: Int): Bitmap?
}
