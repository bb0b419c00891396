/*
 * Fetches the development environments for one tag with a Ktor GET request and turns every outcome
 * into a Result instead of throwing. The HTTP status code is checked first. Only a code in the
 * success range leads to decoding the body. When that body also carries the API's own status, the
 * inner status decides between success and a specific failure. Network, decoding and other
 * exceptions are logged and mapped to failure kinds, while cancellation is passed on to the
 * caller.
 */
package com.melnenix.features.environments.data.datasource.remote

import app.environment.EnvironmentTag
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import app.http.BaseResponse
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import app.http.ApiUrls.resolveUrl
import kotlinx.serialization.SerializationException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import org.koin.core.annotation.Single
import result.ErrorInfo
import result.Result
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import logging.Logger

/**
 * Koin provides one shared instance, and the class keeps no state besides the injected client, so
 * separate calls do not share request data.
 */
@Single
public class DefaultEnvironmentsRemoteDataSource(
    private val httpClient: HttpClient,
) : EnvironmentsRemoteDataSource {

    /**
     * Returns Success only for a success-range HTTP code whose body is either not a BaseResponse,
     * or is a BaseResponse with the success status and content present.
     */
    override suspend fun fetchEnvironment(tag: EnvironmentTag): Result<List<EnvironmentsResponse>> {
        val params = mapOf("tag" to tag.value)
        val url = resolveUrl("https://api.example/api/v1/dev_environments")

        return try {
            val response = httpClient.get(url) {
                // Each map entry becomes a query parameter, so a tag value of "qa" adds tag=qa to
                // the request's query string.
                params.forEach { (key, value) ->
                    parameter(key, value)
                }
            }

            // The when takes the first branch whose range contains the code, so if category ranges
            // overlap, moving a branch changes which failure is reported.
            when (response.status.value) {

                in HttpStatusCategory.SUCCESS.range -> {
                    val responseBody = response.body<List<EnvironmentsResponse>>()
                    when (responseBody) {
                        // The API may also report its own status inside the body
                        is BaseResponse -> {
                            when {
                                responseBody.status == ResponseStatus.SUCCESS.code -> {
                                    // A BaseResponse that is not a BaseResponseWithContent always
                                    // counts as having data; only a BaseResponseWithContent whose
                                    // response is null is treated as empty.
                                    val hasNoData = (responseBody as BaseResponse).let {
                                        it is BaseResponseWithContent<*> && it.response == null
                                    }

                                    // Example: an inner status equal to the SUCCESS code with a
                                    // null response under HTTP 200 gives Error(DataFailure(msg,
                                    // 200)) rather than an empty success.
                                    if (hasNoData) {
                                        Result.Error(
                                            ErrorInfo.FailureKind.DataFailure(
                                                responseBody.msg,
                                                response.status.value,
                                            ),
                                        )
                                    } else {
                                        Result.Success<List<EnvironmentsResponse>>(responseBody)
                                    }
                                }

                                // BAD_RESPONSE keeps the server message and HTTP code, while the
                                // later inner statuses map to failure kinds that carry no detail.
                                responseBody.status == ResponseStatus.BAD_RESPONSE.code ->
                                    Result.Error(
                                        ErrorInfo.FailureKind.DataFailure(
                                            responseBody.msg,
                                            response.status.value,
                                        ),
                                    )

                                responseBody.status == ResponseStatus.UNAUTHORIZED.code ->
                                    Result.Error(
                                        ErrorInfo.FailureKind.UnauthorizedFailure,
                                    )

                                responseBody.status == ResponseStatus.VERSION_REQUIREMENT.code ->
                                    Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)

                                else -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                            }
                        }

                        else -> Result.Success(responseBody)
                    }
                }

                in HttpStatusCategory.UNAUTHORIZED.range ->
                    Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)

                in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)

                in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)

                in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)

                in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)

                in HttpStatusCategory.BAD_REQUEST.range ->
                    Result.Error(ErrorInfo.FailureKind.BadRequestFailure)

                in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
            }
        } catch (e: UnresolvedAddressException) {
            // A host name that cannot be resolved is reported as NetworkFailure after logging.
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            // Decoding errors raised by body() land here, so a body that does not match the
            // expected list shape becomes SerializationFailure.
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general Exception catch, so coroutine
            // cancellation propagates instead of being turned into UnknownFailure.
            throw e
        } catch (e: Exception) {
            // Any other exception, including ones thrown by the HTTP client itself, is logged and
            // reported as UnknownFailure.
            Logger.logError(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }
    }
}
