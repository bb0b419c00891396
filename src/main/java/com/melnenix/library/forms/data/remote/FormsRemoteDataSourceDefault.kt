/*
 * Sends form-related POST requests through a Ktor HttpClient and returns a Result for each outcome
 * instead of letting failures escape, except coroutine cancellation, which is rethrown. Both
 * methods follow the same path: post a serialized body, map a non-success HTTP status to a
 * specific failure kind, decode a BaseResponseWithContent envelope, then branch on the envelope's
 * own status code. Only a success envelope with a non-null payload yields Result.Success.
 * Resolution, decoding and other exceptions are logged and converted to failure kinds. The class
 * keeps no state beyond the injected client.
 */
package com.melnenix.library.forms.data.remote

import app.http.ApiUrls
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import com.melnenix.library.forms.data.remote.response.DynamicOptionsResponse
import com.melnenix.library.forms.data.remote.response.FuncResponse
import datasource.FormsDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import logging.Logger
import mapper2.ItemListMapper
import model.ItemList
import org.koin.core.annotation.Single
import request.FormValuesMapper
import request.FuncRequest
import result.ErrorInfo
import result.Result

/**
 * Remote data source for form function values and dynamic field options.
 */
@Single
class FormsRemoteDataSourceDefault(
    private val httpClient: HttpClient,
) : FormsDataSource {

    /**
     * Wraps the func name in a FuncRequest, posts it to the route built from FUNC_ROUTE, and on
     * success returns only the payload's value string.
     */
    override suspend fun requestFuncValue(func: String): Result<String> {
        val request = FuncRequest(func = func)
        val url = ApiUrls.resolveUrl(FormsRemoteDataSourceDefault.Companion.FUNC_ROUTE)
        return try {
            val response = httpClient.post {
                method = HttpMethod.Post
                url(url)
                setBody(request)
            }
            val statusCode = response.status.value
            // The HTTP status is checked before any decoding, so an error body is never parsed as
            // the envelope. The when takes the first category whose range contains the code, so
            // the order of branches matters if ranges overlap. A code in none of the listed ranges
            // gives UnknownFailure.
            if (statusCode !in HttpStatusCategory.SUCCESS.range) {
                // This return leaves the whole function from inside the try, skipping the envelope
                // handling below.
                return when (statusCode) {
                    in HttpStatusCategory.UNAUTHORIZED.range -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                    in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                    in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                    in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                    in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                    in HttpStatusCategory.BAD_REQUEST.range -> Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                    in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
                }
            }
            // A body that does not fit the envelope shape throws SerializationException, which the
            // catch below turns into SerializationFailure.
            val body = response.body<BaseResponseWithContent<FuncResponse>>()
            val payload = body.response
            // This when is the last expression of the try, so its value is the function's result.
            // The envelope status is separate from the HTTP status, so a 2xx response can still
            // report BAD_RESPONSE or UNAUTHORIZED.
            when (body.status) {
                ResponseStatus.SUCCESS.code -> {
                    // A success status with a null payload is still a failure, reported as
                    // DataFailure with the server message and HTTP status.
                    if (payload == null) {
                        Result.Error(
                            ErrorInfo.FailureKind.DataFailure(
                                message = body.msg,
                                httpStatus = response.status.value,
                            ),
                        )
                    } else {
                        Result.Success(payload.value)
                    }
                }
                ResponseStatus.BAD_RESPONSE.code -> Result.Error(
                    ErrorInfo.FailureKind.DataFailure(
                        message = body.msg,
                        httpStatus = response.status.value,
                    ),
                )
                // An envelope status outside the four listed codes falls to the else branch and
                // becomes ServerErrorFailure.
                ResponseStatus.UNAUTHORIZED.code -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                ResponseStatus.VERSION_REQUIREMENT.code -> Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                else -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
            }
        } catch (e: UnresolvedAddressException) {
            // Raised when the host name cannot be resolved, and reported as NetworkFailure.
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            // This clause must stay before the generic Exception clause, since
            // CancellationException is an Exception. Otherwise a cancelled coroutine would be
            // reported as UnknownFailure instead of cancelling.
            throw e
        } catch (e: Exception) {
            // Any other exception, such as another I/O error, is logged and reported as
            // UnknownFailure.
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }
    }

    /**
     * Posts the form values to [url] and maps the returned options to an [ItemList].
     */
    override suspend fun requestDynamicField(
        url: String,
        values: Map<String, String>,
    ): Result<ItemList> {
        // The body is built outside the try, so an exception thrown by FormValuesMapper.toBody
        // reaches the caller instead of becoming a Result.Error.
        val body = FormValuesMapper.toBody(values)
        return try {
            val response = httpClient.post {
                method = HttpMethod.Post
                // The caller's url is used exactly as given and is not passed through
                // ApiUrls.resolveUrl, unlike in requestFuncValue.
                url(url)
                setBody(body)
            }
            val statusCode = response.status.value
            // Same status-to-failure mapping as requestFuncValue, with the same branch order.
            if (statusCode !in HttpStatusCategory.SUCCESS.range) {
                return when (statusCode) {
                    in HttpStatusCategory.UNAUTHORIZED.range -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                    in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                    in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                    in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                    in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                    in HttpStatusCategory.BAD_REQUEST.range -> Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                    in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
                }
            }
            val responseBody = response.body<BaseResponseWithContent<DynamicOptionsResponse>>()
            val payload = responseBody.response
            when (responseBody.status) {
                ResponseStatus.SUCCESS.code -> {
                    if (payload == null) {
                        Result.Error(
                            ErrorInfo.FailureKind.DataFailure(
                                message = responseBody.msg,
                                httpStatus = response.status.value,
                            ),
                        )
                    } else {
                        // Only a non-null payload reaches ItemListMapper, which converts the
                        // options into the returned ItemList.
                        Result.Success(ItemListMapper.toItems(payload))
                    }
                }
                ResponseStatus.BAD_RESPONSE.code -> Result.Error(
                    ErrorInfo.FailureKind.DataFailure(
                        message = responseBody.msg,
                        httpStatus = response.status.value,
                    ),
                )
                ResponseStatus.UNAUTHORIZED.code -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                ResponseStatus.VERSION_REQUIREMENT.code -> Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                else -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
            }
        } catch (e: UnresolvedAddressException) {
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            // Cancellation is rethrown here as well, before the generic catch.
            throw e
        } catch (e: Exception) {
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }
    }

    companion object {
        /**
         * A relative path, resolved through ApiUrls.resolveUrl each time requestFuncValue runs.
         */
        const val FUNC_ROUTE = "/api/func_value"
    }
}
