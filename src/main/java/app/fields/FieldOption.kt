/*
 * Immutable pairing of an id with a display name for one selectable option.
 */
package app.fields

data class FieldOption(val id: String, val name: String)
