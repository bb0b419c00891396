/*
 * Gets a function's value through the forms repository and turns the Result into a plain string.
 */
package com.melnenix.library.forms.domain.usecases

import bz.FormsRepository
import org.koin.core.annotation.Single
import ty.GetDynamicFunc
import result.Result

@Single
class GetDynamicFuncDefault(
    private val repository: FormsRepository
) : GetDynamicFunc {

    /**
     * An Error result becomes an empty string and its error info is dropped. A Success result
     * returns its data as is.
     */
    override suspend fun invoke(func: String): String =
        when (val result = repository.getFuncValue(func)) {
            is Result.Error ->
                ""
            is Result.Success ->
                result.data
        }
}
