package barcodemapper

import barcodeformat.BarcodeFormat

/** The generator's formats as ZXing names them. */
object BarcodeFormatMapper {
    fun toZxingFormat(format: BarcodeFormat): com.google.zxing.BarcodeFormat = when (format) {
        BarcodeFormat.QR_CODE -> com.google.zxing.BarcodeFormat.QR_CODE
        BarcodeFormat.CODE_39 -> com.google.zxing.BarcodeFormat.CODE_39
    }
}
