package datasource

import model.ItemList
import result.Result

/** The forms' remote calls: a function's value, and a dynamic field's options from its own URL. */
interface FormsDataSource {
    suspend fun requestFuncValue(func: String): Result<String>

    suspend fun requestDynamicField(url: String, values: Map<String, String>): Result<ItemList>
}
