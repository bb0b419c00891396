/*
 * Serializable card record pairing display settings (name, image, style, text colour) with a
 * barcode format, its content entries and visibility flags.
 */
package entities

import app.card.BarcodeFormat
import app.card.CardStyle
import app.content.DefaultContentEntity
import kotlinx.serialization.Serializable

@Serializable
data class CardEntity(
    val name: String,
    val imageUrl: String,
    val style: CardStyle,
    val codeType: BarcodeFormat,
    val whiteText: Boolean,
    val codeContents: List<DefaultContentEntity>,
    val codeContentVisible: Boolean,
    val hasTimestamp: Boolean
)
