/*
 * Copies identifier and urlStore between ExternalAppField and ExternalAppEntity in either
 * direction. CalendarConverter calls these functions when it converts the external field.
 */
package converters

import et.ExternalAppField
import app.content.ExternalAppEntity

/**
 * Converts between ET and TT.
 * ET: ExternalAppField
 * TT: ExternalAppEntity
 */
object SizeConverter {

    fun ExternalAppField.toTtSize(): ExternalAppEntity {
        return ExternalAppEntity(
            identifier = this.identifier,
            urlStore = this.urlStore
        )
    }

    fun ExternalAppEntity.toEtSize(): ExternalAppField {
        return ExternalAppField(
            identifier = this.identifier,
            urlStore = this.urlStore
        )
    }
}
