package app.card

/** How a personal card's code is drawn: a QR code or a Code 39 barcode. */
enum class BarcodeFormat {
    QR,
    CODE39,
}
