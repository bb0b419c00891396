/*
 * Checks that a URL answers, then returns a lazy byte stream for it, with an optional bearer
 * token. Both public methods run validateOrError first and wrap streamUrl's flow only when the
 * check succeeds. The flow is cold, so the download GET is sent only when a collector starts, and
 * each collection sends a new request. toDataError maps every failure to an ErrorInfo.
 */
package com.melnenix.library.downloadmanager.data.remote

import downloadremote.DownloadRemoteDatasource
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import result.ErrorInfo
import result.Result

/**
 * Koin registers one shared instance, built with the HttpClient named DOWNLOADS.
 */
@Single
class DefaultDownloadRemoteDatasource(
    @param:Named("DOWNLOADS")
    private val downloadClient: HttpClient,
) : DownloadRemoteDatasource {

    override suspend fun getRemoteFile(url: String): Result<Flow<ByteArray>> {
        // Without a token no Authorization header is sent, and a failed check is returned as it
        // is, with no flow built.
        return when (val check = validateOrError(url, bearer = null)) {
            is Result.Success -> Result.Success(streamUrl(url, bearer = null))
            is Result.Error -> check
        }
    }

    override suspend fun getSecuredRemoteFile(
        url: String,
        token: String,
    ): Result<Flow<ByteArray>> {
        // The same token is used for the check and again for the later download request.
        return when (val check = validateOrError(url, bearer = token)) {
            is Result.Success -> Result.Success(streamUrl(url, bearer = token))
            is Result.Error -> check
        }
    }

    // The extra hook is used by callers that need to customise the builder
    // (for example the Range: header in validateOrError's GET fallback).
    private suspend fun prepareRequest(
        client: HttpClient,
        method: HttpMethod,
        url: String,
        bearer: String?,
        extra: HttpRequestBuilder.() -> Unit = {},
    ): HttpStatement =
        HttpStatement(
            builder = HttpRequestBuilder().apply {
                this.method = method
                url(url)
                // extra runs after this line, so a hook could replace headers set here.
                if (bearer != null) header(HttpHeaders.Authorization, "Bearer ${bearer}")
                extra()
            },
            client = client,
        )

    // Checks the URL with a HEAD request and, if that fails, with a one-byte ranged GET.
    private suspend fun validateOrError(url: String, bearer: String?): Result<Unit> =
        try {
            // Only a non-success status leads to the GET fallback. An exception from HEAD goes
            // straight to the catch below.
            val headStatus = prepareRequest(downloadClient, HttpMethod.Head, url, bearer)
                .execute { it.status }
            if (headStatus.isSuccess()) {
                Result.Success(Unit)
            } else {
                val getStatus = prepareRequest(downloadClient, HttpMethod.Get, url, bearer) {
                    header(HttpHeaders.Range, "bytes=0-0")
                }.execute { it.status }
                if (getStatus.isSuccess()) Result.Success(Unit)
                else throw HttpStatusException(getStatus)
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a Result.Error.
            throw e
        } catch (e: Throwable) {
            Result.Error(e.toDataError())
        }

    private fun streamUrl(url: String, bearer: String? = null): Flow<ByteArray> = channelFlow {
        // Failures here, including a bad status, end the flow with an exception at the collector
        // rather than a Result.Error.
        prepareRequest(downloadClient, HttpMethod.Get, url, bearer).execute { response ->
            if (!response.status.isSuccess()) throw HttpStatusException(response.status)
            val channel: ByteReadChannel = response.bodyAsChannel()
            // The buffer is reused for every read, so each chunk is copied to its exact length;
            // 3000 available bytes are sent as a 3000-byte array.
            val sink = ByteArray(8192)
            while (!channel.isClosedForRead) {
                val read = channel.readAvailable(sink)
                if (read > 0) send(sink.copyOf(read))
            }
        }
    }

    // Carries a non-success HTTP status so that toDataError can map it.
    private class HttpStatusException(val status: HttpStatusCode) : RuntimeException("HTTP $status")

    /**
     * SocketTimeoutException is itself an IOException, so its branch must stay above the
     * IOException branch to be reported as a timeout.
     */
    private fun Throwable.toDataError(): ErrorInfo = when (this) {
        is HttpStatusException -> when (status.value) {
            401 -> ErrorInfo.FailureKind.UnauthorizedFailure
            // The message is "HTTP " plus the status, so a 404 gives DataFailure with code 404; a
            // status such as 416 falls to UnknownFailure.
            403, 404 -> ErrorInfo.FailureKind.DataFailure(message, status.value)
            in 500..599 -> ErrorInfo.FailureKind.ServerErrorFailure
            else -> ErrorInfo.FailureKind.UnknownFailure
        }
        is HttpRequestTimeoutException -> ErrorInfo.FailureKind.TimeoutFailure
        is SocketTimeoutException -> ErrorInfo.FailureKind.TimeoutFailure
        is IOException -> ErrorInfo.FailureKind.ServerErrorFailure
        else -> ErrorInfo.FailureKind.UnknownFailure
    }
}
