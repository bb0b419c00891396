package bz

import model.ItemList
import result.Result

/** The forms' server calls: a dynamic field's options, and a function's value. */
interface FormsRepository {
    suspend fun getDynamicOptions(url: String, values: Map<String, String>): Result<ItemList>

    suspend fun getFuncValue(func: String): Result<String>
}
