package request

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Turns a form's field values into the JSON body that a dynamic field's URL is posted. */
object FormValuesMapper {
    fun toBody(values: Map<String, String>): JsonObject = JsonObject(values.mapValues { JsonPrimitive(it.value) })
}
