/*
 * Serializable Google login response that maps snake_case JSON fields to nullable properties, each
 * defaulting to null when the field is absent.
 */
package com.melnenix.library.googleauth.impl.data.verification.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginGoogleResponse(
    @SerialName("session_id")
    val sessionId: String? = null,
    @SerialName("first_name")
    val firstName : String?=null,
    @SerialName("last_name")
    val lastName: String? = null,
    @SerialName("external_id")
    val externalId: String? = null
)
