/*
 * Copies key and value between BarcodeField and DefaultContentEntity in either direction, so a
 * value converted there and back keeps both fields unchanged.
 */
package converters

import et.BarcodeField
import app.content.DefaultContentEntity

/**
 * Converts between ET and TT.
 * ET: BarcodeField
 * TT: DefaultContentEntity
 */
object PairConverter {

    fun BarcodeField.toTtPair(): DefaultContentEntity {
        return DefaultContentEntity(
            key = this.key,
            value = this.value
        )
    }

    fun DefaultContentEntity.toEtPair(): BarcodeField {
        return BarcodeField(
            key = this.key,
            value = this.value
        )
    }
}
