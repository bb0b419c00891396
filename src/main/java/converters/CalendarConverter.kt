/*
 * Converts between CalendarField and ChangeStatusListener in both directions by copying each field
 * by name. Nested items are converted by calling the same function on each child. The external
 * value is delegated to SizeConverter.
 */
package converters

import converters.SizeConverter.toEtSize
import converters.SizeConverter.toTtSize
import et.CalendarField
import app.content.ChangeStatusListener

/**
 * Converts between ET and TT.
 * ET: CalendarField
 * TT: ChangeStatusListener
 */
object CalendarConverter {

    /**
     * Because items is mapped with toTtCalendar, children at every depth are converted
     * recursively. The conversion ends only at entries whose items list is empty.
     */
    fun CalendarField.toTtCalendar(): ChangeStatusListener {
        return ChangeStatusListener(
            id = this.id,
            name = this.name,
            code = this.code,
            description = this.description,
            items = this.items.map { it.toTtCalendar() },
            sortOrder = this.sortOrder,
            flag = this.flag,
            count = this.count,
            enabled = this.enabled,
            visible = this.visible,
            external = this.external.toTtSize()
        )
    }

    /**
     * This is the reverse of toTtCalendar: it recurses through items the same way and converts
     * external with toEtSize.
     */
    fun ChangeStatusListener.toEtCalendar(): CalendarField {
        return CalendarField(
            id = this.id,
            name = this.name,
            code = this.code,
            description = this.description,
            items = this.items.map { it.toEtCalendar() },
            sortOrder = this.sortOrder,
            flag = this.flag,
            count = this.count,
            enabled = this.enabled,
            visible = this.visible,
            external = this.external.toEtSize()
        )
    }
}
