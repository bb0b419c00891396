/*
 * Builds the shared ktor client setup: JSON content negotiation with one set of serializer
 * options, fixed timeouts, and a default JSON content type plus Clientid header on each request.
 * isSuccessCode reads a reply status, where only 1 counts as success.
 */
package app.http

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Shared configuration for the HTTP client.
 */
internal fun HttpClientConfig<*>.installPlugins() {
    install(ContentNegotiation) {
        configureContentNegotiation(this)
    }
    install(HttpTimeout) {
        configureTimeouts(this)
    }
}

private fun configureContentNegotiation(contentNegotiation: ContentNegotiationConfig) {
    contentNegotiation.json(createJson())
}

private fun configureTimeouts(timeout: HttpTimeoutConfig) {
    // The whole request may take 60 seconds, while connecting and each socket gap are limited to
    // 30.
    val timeoutMillis = 60_000L
    timeout.requestTimeoutMillis = timeoutMillis
    timeout.socketTimeoutMillis = 30_000L
    timeout.connectTimeoutMillis = 30_000L
}

internal fun HttpClientConfig<*>.installClientId(clientId: String) {
    // Add default headers to all requests
    defaultRequest {
        configureClientIdHeader(clientId, this)
    }
}

private fun configureClientIdHeader(clientId: String, request: DefaultRequest.DefaultRequestBuilder) {
    request.contentType(ContentType.Application.Json)
    request.header("Clientid", clientId)
}

internal fun createJson() = Json {
    configureJson(this)
}

private fun configureJson(json: JsonBuilder) {
    // Unknown fields in replies are skipped rather than failing decoding, while isLenient false
    // keeps malformed JSON an error.
    json.ignoreUnknownKeys = true
    json.useAlternativeNames = true
    json.isLenient = false
    json.allowSpecialFloatingPointValues = true
    json.prettyPrint = true
}

fun isSuccessCode(code: Int): Boolean {
    // A BaseResponse whose status was missing keeps its default 0 and so counts as a failure.
    return code == 1
}
