/*
 * Immutable card model whose three accessor methods return the barcode format, timestamp flag and
 * barcode contents unchanged.
 */
package app.card

data class Card(
    val name: String,
    val imageUrl: String,
    val style: CardStyle,
    val codeType: BarcodeFormat,
    val whiteText: Boolean,
    val codeContents: List<Content>,
    val codeContentVisible: Boolean,
    val hasTimestamp: Boolean
) {
    fun format(): BarcodeFormat = codeType

    fun isTimestamped(): Boolean = hasTimestamp

    fun barcodeFields(): List<Content> = codeContents
}
