package fields

import app.fields.FieldOption

/**
 * The options a form's options service returned, in its order.
 */
data class FieldOptions(val fields: List<FieldOption>)
