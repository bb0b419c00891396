package mapper

import android.graphics.Bitmap
import app.card.BarcodeFormat
import app.card.Card
import profile.mycards.ui.UiCard

/** The generator's format for a card's code format. */
fun mapBarcodeFormat(format: BarcodeFormat): barcodeformat.BarcodeFormat = when (format) {
    BarcodeFormat.QR -> barcodeformat.BarcodeFormat.QR_CODE
    BarcodeFormat.CODE39 -> barcodeformat.BarcodeFormat.CODE_39
}

/** A card as the cards screen draws it, with its code's bitmap (null when it has no content). */
fun createCardModel(card: Card, barcode: Bitmap?): UiCard = UiCard(
    name = card.name,
    imageUrl = card.imageUrl,
    style = card.style,
    codeType = card.codeType,
    whiteText = card.whiteText,
    codeContents = card.codeContents.map { it.value },
    codeContentVisible = card.codeContentVisible,
    hasTimestamp = card.hasTimestamp,
    codeBitmap = barcode,
)
