/*
 * Defines the serializable request body for a coworkers query: a result limit plus two chat flags
 * sent as integers.
 */
package coworkers

import app.http.BaseRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fixed serial name for this type; the flag fields use snake_case keys.
 */
@Serializable
@SerialName("com.melnenix.features.coworkers.data.datasource.remote.model.request.CoworkersRequest")
data class CoworkersRequest(
    private val limit: Int,
    @SerialName("disable_private_chat")
    private val disablePrivateChat: Int,
    @SerialName("only_individual_chat")
    private val onlyIndividualChat: Int,
) : BaseRequest()
