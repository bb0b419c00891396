package com.melnenix.features.environments.data.datasource.remote

import kotlinx.serialization.Serializable

/** One server as the dev environments service lists it. */
@Serializable
data class EnvironmentsResponse(val id: String, val url: String)
