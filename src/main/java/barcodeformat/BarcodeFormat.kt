package barcodeformat

/** The code formats the barcode generator draws: a QR code or a Code 39 barcode. */
enum class BarcodeFormat {
    QR_CODE,
    CODE_39,
}
