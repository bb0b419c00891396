/*
 * Holds what the card UI shows: names, image links, style, barcode format and contents, and an
 * optional pre-rendered barcode bitmap. Defaults are empty strings, QR format and no bitmap.
 */
package profile.mycards.ui

import android.graphics.Bitmap
import app.card.BarcodeFormat
import app.card.CardStyle

data class UiCard(
    val name: String = "",
    val profileName: String = "",
    val imageUrl: String = "",
    val profileImageUrl: String = "",
    val style: CardStyle = CardStyle.START,
    val codeType: BarcodeFormat = BarcodeFormat.QR,
    val whiteText: Boolean = true,
    val codeContents: List<String> = listOf(),
    val codeContentVisible: Boolean = false,
    val hasTimestamp: Boolean = false,
    val codeBitmap: Bitmap? = null
)
