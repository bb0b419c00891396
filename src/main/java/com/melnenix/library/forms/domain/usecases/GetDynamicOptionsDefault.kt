/*
 * Loads the options for a dynamic form field. It merges the caller's values with user parameters
 * built from lowercased data names, then queries the repository. The outcome goes to the listener
 * rather than being returned.
 */
package com.melnenix.library.forms.domain.usecases

import bz.FormsRepository
import org.koin.core.annotation.Single
import ty.GetDynamicOptions
import ty.GetUserDynamicParams
import uy.DynamicOptionsListener
import result.ErrorInfo
import result.Result
import app.fields.FieldOption
import fields.FieldOptions
import java.util.ArrayList
import java.util.HashMap

@Single
class GetDynamicOptionsDefault(
    private val repository: FormsRepository,
    private val getUserDynamicParams: GetUserDynamicParams
) : GetDynamicOptions {

    override suspend operator fun invoke(
        url: String,
        values: Map<String, String>,
        data: ArrayList<String>,
        listener: DynamicOptionsListener
    ) {
        // Copying into a new map leaves the caller's values unchanged.
        val fullValues = HashMap<String, String>()
        fullValues.putAll(values)
        // Names are lowercased before the lookup, so "Email" becomes "email".
        val lowCaseData = ArrayList<String>().apply {
            data.forEach {
                add(it.lowercase())
            }
        }
        val userDynamicParams = getUserDynamicParams(lowCaseData)
        // These are added after the caller's values, so a user parameter replaces any caller value
        // with the same key.
        fullValues.putAll(userDynamicParams)
        // Each item received keeps only its id and name, as a FieldOption.
        when (val data = repository.getDynamicOptions(url, fullValues)) {
            is Result.Error ->
                listener.onError(data.error)
            is Result.Success ->
                listener.onSuccess(FieldOptions(data.data.map { FieldOption(id = it.id, name = it.name) }))
        }
    }
}
