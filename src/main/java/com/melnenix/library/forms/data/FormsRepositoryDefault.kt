/*
 * Passes form requests straight through to the remote data source. One request fetches a dynamic
 * option list from a URL with query values, and the other fetches a function's value. Both return
 * a Result.
 */
package com.melnenix.library.forms.data

import bz.FormsRepository
import com.melnenix.library.forms.data.remote.FormsRemoteDataSourceDefault
import org.koin.core.annotation.Single
import model.ItemList
import result.Result

@Single
class FormsRepositoryDefault(
    private val formsRemoteDataSource: FormsRemoteDataSourceDefault
) : FormsRepository {
    override suspend fun getDynamicOptions(url: String, values: kotlin.collections.Map<String, String>): Result<ItemList> =
        formsRemoteDataSource.requestDynamicField(url, values)

    override suspend fun getFuncValue(func: String): Result<String> =
        formsRemoteDataSource.requestFuncValue(func)
}
