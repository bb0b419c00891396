package com.melnenix.library.forms.data.remote.response

import kotlinx.serialization.Serializable

/** The value of a forms function, as the server sends it. */
@Serializable
data class FuncResponse(val value: String = "")

/** The options of a server-filled form field, as its options service sends them. */
@Serializable
data class DynamicOptionsResponse(val fields: List<Field> = emptyList()) {
    @Serializable
    data class Field(val id: String = "", val name: String = "")
}
