/*
 * Fetches legal texts, a user's legal history, a single legal text version and the raw legal terms
 * from a remote HTTP API, and posts a user's acceptance. Each outcome becomes a Result instead of
 * an exception. Each method sends one request with the injected HttpClient and checks the HTTP
 * status. For the four JSON endpoints it then checks the status field inside the response envelope
 * and maps the payload to the returned type. Transport and decoding exceptions are logged and
 * turned into failure kinds, while coroutine cancellation is rethrown. The class keeps no state
 * beyond the client, so its methods can be called in any order.
 */
package com.melnenix.bravoVio.data.datasource.remote

import logging.Logger
import app.mapping2.toLegalHistory
import app.mapping2.toLegalResponse
import result.ErrorInfo
import result.Result
import app.http.BaseResponse
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import app.http.getUrl as buildApiUrl
import legal3.LegalDetailRequest
import legal3.LegalRequest
import legal3.LegalResponseRequest
import bravovio.LegalHistoryResponse
import bravovio.LegalResponseResponse as LegalResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import legal.LegalHistory2
import legal.LegalResponse2
import org.koin.core.annotation.Single

/**
 * Registered through the Koin annotation as a single definition, so callers that resolve it
 * through Koin share one instance and the one HttpClient it was built with.
 */
@Single
class DefaultBravoVioRemoteDataSource(
    private val httpClient: HttpClient,
) : BravoVioRemoteDataSource {

    /**
     * Returns the list of legal texts. The response is read as an envelope of wire LegalResponse
     * items. Success needs an HTTP status in the success range, a body status equal to the success
     * code and non-null content. Each item is then converted with toLegalResponse. An empty list
     * in the content still counts as success.
     */
    override suspend fun legalText(): Result<List<LegalResponse2>> {
        val request = LegalRequest()
        // The endpoint comes from buildApiUrl applied to a relative path constant, unlike
        // getAppLegalTerms, which uses an absolute URL as is.
        val endpoint = buildApiUrl(LEGAL_TEXT)
        val result: Result<BaseResponseWithContent<List<LegalResponse>>> = try {
            val response = httpClient.post {
                method = HttpMethod.Post
                url(endpoint)
                setBody(request)
            }

            // The HTTP status decides first, then the status code reported by the API body
            when (response.status.value) {
                in HttpStatusCategory.SUCCESS.range -> {
                    // The body is decoded only inside the success branch, so error statuses never
                    // try to parse one. A decoding error thrown as SerializationException becomes
                    // SerializationFailure, and other decoding errors end as UnknownFailure.
                    val body = response.body<BaseResponseWithContent<List<LegalResponse>>>()
                    when (body.status) {
                        ResponseStatus.SUCCESS.code ->
                            if (body.response == null) {
                                // DataFailure carries the body's msg and the HTTP status value. In
                                // this branch that value always lies in the success range (for
                                // example 200) and is not the status field from the body.
                                Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, response.status.value))
                            } else {
                                Result.Success(body)
                            }
                        // An explicit bad-response code from the API becomes a DataFailure with
                        // the server's message. Any body status not matched in this when becomes
                        // ServerErrorFailure, even though HTTP itself succeeded.
                        ResponseStatus.BAD_RESPONSE.code ->
                            Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, response.status.value))
                        ResponseStatus.UNAUTHORIZED.code -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                        ResponseStatus.VERSION_REQUIREMENT.code -> Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                        else -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    }
                }
                in HttpStatusCategory.UNAUTHORIZED.range -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                in HttpStatusCategory.BAD_REQUEST.range -> Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
            }
        } catch(e: UnresolvedAddressException) {
            // Raised when the host name cannot be resolved. It is logged and mapped to
            // NetworkFailure, while other connection errors do not match this catch and end as
            // UnknownFailure.
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general Exception catch so that a cancelled
            // coroutine stops instead of returning UnknownFailure. Placing the Exception catch
            // above this one would swallow cancellation.
            throw e
        } catch (e: Exception) {
            // Every remaining exception is logged and mapped to UnknownFailure. A client-side
            // timeout exception therefore lands here, while TimeoutFailure comes only from an HTTP
            // status in the timeout range.
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        // The error is rebuilt because the Result type parameter changes from the wire envelope to
        // the domain list. On success the !! cannot throw, since Success was created only when
        // response was non-null.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.response!!.map { it.toLegalResponse() })
        }
    }

    /**
     * Follows the same flow as legalText, but the content is a list of LegalHistoryResponse items,
     * each converted with toLegalHistory. The request body is also a default LegalRequest, so only
     * the endpoint path differs.
     */
    override suspend fun userLegalText(): Result<List<LegalHistory2>> {
        val request = LegalRequest()
        val endpoint = buildApiUrl(USER_LEGAL_TEXT)
        val result: Result<BaseResponseWithContent<List<LegalHistoryResponse>>> = try {
            val response = httpClient.post {
                method = HttpMethod.Post
                url(endpoint)
                setBody(request)
            }

            // The ranges are tried from top to bottom and the first one containing the code wins.
            // A status that falls in none of the listed ranges gives UnknownFailure.
            when (response.status.value) {
                in HttpStatusCategory.SUCCESS.range -> {
                    val body = response.body<BaseResponseWithContent<List<LegalHistoryResponse>>>()
                    when (body.status) {
                        ResponseStatus.SUCCESS.code ->
                            if (body.response == null) {
                                Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, response.status.value))
                            } else {
                                Result.Success(body)
                            }
                        ResponseStatus.BAD_RESPONSE.code ->
                            Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, response.status.value))
                        ResponseStatus.UNAUTHORIZED.code -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                        ResponseStatus.VERSION_REQUIREMENT.code -> Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                        else -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    }
                }
                in HttpStatusCategory.UNAUTHORIZED.range -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                in HttpStatusCategory.BAD_REQUEST.range -> Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
            }
        } catch(e: UnresolvedAddressException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.response!!.map { it.toLegalHistory() })
        }
    }

    companion object {
        /**
         * An absolute URL, used by getAppLegalTerms with the language code appended directly. The
         * remaining constants are relative paths passed to buildApiUrl.
         */
        const val LEGAL_TERMS_BASE_URL = "https://admin.legalportal.example/api/legal-terms/"
        const val LEGAL_TEXT = "/api/legal_text"
        const val USER_LEGAL_TEXT = "/api/user_legal_text"
        const val ADD_LEGAL_TEXT = "/api/add_legal_text"
        /**
         * The path for fetching one legal text by version id, used by getLegalTextVersion.
         */
        const val LEGAL_VERSION = "/api/get_version"
    }

    /**
     * Posts the user's accepted value together with the version id and returns a Boolean instead
     * of domain data. The body is decoded as a plain BaseResponse envelope.
     */
    override suspend fun addLegalText(accepted: Int, versionId: String): Result<Boolean> {
        val request = LegalResponseRequest(accepted, versionId)
        val endpoint = buildApiUrl(ADD_LEGAL_TEXT)
        val result: Result<BaseResponse> = try {
            val response = httpClient.post {
                method = HttpMethod.Post
                url(endpoint)
                setBody(request)
            }

            when (response.status.value) {
                in HttpStatusCategory.SUCCESS.range -> {
                    val body = response.body<BaseResponse>()
                    when (body.status) {
                        ResponseStatus.SUCCESS.code ->
                            if (body is BaseResponseWithContent<*> && body.response == null) {
                                Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, response.status.value))
                            } else {
                                Result.Success(body)
                            }
                        ResponseStatus.BAD_RESPONSE.code ->
                            Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, response.status.value))
                        ResponseStatus.UNAUTHORIZED.code -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                        ResponseStatus.VERSION_REQUIREMENT.code -> Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                        else -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    }
                }
                in HttpStatusCategory.UNAUTHORIZED.range -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                in HttpStatusCategory.BAD_REQUEST.range -> Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
            }
        } catch(e: UnresolvedAddressException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        // The Boolean comes from the envelope's status field compared with 1, not from any
        // content. A Success reaching this point has already passed the success-code check above.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.status == 1)
        }
    }

    /**
     * Fetches one legal text by version id. Unlike legalText, the content is a single
     * LegalResponse object, converted with toLegalResponse after the same HTTP and body status
     * checks.
     */
    override suspend fun getLegalTextVersion(versionId: String): Result<LegalResponse2> {
        val request = LegalDetailRequest(versionId)
        val endpoint = buildApiUrl(LEGAL_VERSION)
        val result: Result<BaseResponseWithContent<LegalResponse>> = try {
            val response = httpClient.post {
                method = HttpMethod.Post
                url(endpoint)
                setBody(request)
            }

            when (response.status.value) {
                in HttpStatusCategory.SUCCESS.range -> {
                    // The body is decoded as an envelope holding one object. If the server sent a
                    // list here, decoding would fail and end in SerializationFailure or
                    // UnknownFailure, depending on the exception type.
                    val body = response.body<BaseResponseWithContent<LegalResponse>>()
                    when (body.status) {
                        ResponseStatus.SUCCESS.code ->
                            if (body.response == null) {
                                Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, response.status.value))
                            } else {
                                Result.Success(body)
                            }
                        ResponseStatus.BAD_RESPONSE.code ->
                            Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, response.status.value))
                        ResponseStatus.UNAUTHORIZED.code -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                        ResponseStatus.VERSION_REQUIREMENT.code -> Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                        else -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    }
                }
                in HttpStatusCategory.UNAUTHORIZED.range -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                in HttpStatusCategory.BAD_REQUEST.range -> Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
            }
        } catch(e: UnresolvedAddressException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.response!!.toLegalResponse())
        }
    }

    /**
     * Downloads the legal terms for one language as raw text, bypassing both buildApiUrl and the
     * JSON envelope. The URL is the absolute base with lang appended unencoded. For lang "de" the
     * request goes to the base URL followed by de, and an empty lang requests the base URL itself.
     */
    override suspend fun getAppLegalTerms(lang: String): Result<String> {
        val endpoint = LEGAL_TERMS_BASE_URL + lang
        // The map is empty, so the loop below adds no headers as written. Entries placed in it
        // would be sent as request headers, because Ktor's header skips null values and appends
        // the rest as strings.
        val headers = emptyMap<String, Any?>()
        val result: Result<String> = try {
            val response = httpClient.get(endpoint) {
                for ((key, value) in headers) {
                    header(key, value)
                }
            }

            // Only the HTTP status is checked here, since the plain-text body has no status field.
            // Any success status returns the whole body unparsed, and an empty body yields Success
            // with an empty string.
            when (response.status.value) {
                in HttpStatusCategory.SUCCESS.range -> Result.Success(response.body<String>())
                in HttpStatusCategory.UNAUTHORIZED.range -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                in HttpStatusCategory.BAD_REQUEST.range -> Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
            }
        } catch(e: UnresolvedAddressException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        // Rebuilds the result in the same shape as the other methods. The value is already a
        // String, so a success passes through unchanged.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data)
        }
    }

}
