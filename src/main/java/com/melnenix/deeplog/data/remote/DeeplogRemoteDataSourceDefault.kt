/*
 * Sends the collected debug records to a backend route with a Ktor POST and turns the outcome into
 * a Result. The request body is built from the records by the request mapper, and the route is
 * resolved to a full URL. The code checks in two layers: first the HTTP status code, then, for
 * successful codes, the status field of the parsed body. Exceptions are logged and mapped to
 * failure kinds, while cancellation is rethrown. Every returned result passes through
 * MetricsResultWrapper.wrap.
 */
package com.melnenix.deeplog.data.remote

import app.http.ApiUrls
import app.http.BaseResponse
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import app.records.YdevModeRecords
import result.ErrorInfo
import result.MetricsResultWrapper
import result.Result
import requestmapper.YdevLogRequestMapper
import source.DeeplogRemoteSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import logging.Logger
import kotlinx.serialization.SerializationException
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import org.koin.core.annotation.Single

@Single
internal class DeeplogRemoteDataSourceDefault(
    private val httpClient: HttpClient,
) : DeeplogRemoteSource {

    override suspend fun sendYdevLogs(logs: YdevModeRecords): Result<*> {
        val request = YdevLogRequestMapper.toRequest(
            records = logs,
            user = "776"
        )
        // YDEV_MODE_ROUTE is only a path, so resolveUrl has to turn it into the absolute URL that
        // post expects.
        val fullUrl = ApiUrls.resolveUrl(YDEV_MODE_ROUTE)
        val result = try {
            val response = httpClient.post(urlString = fullUrl) {
                setBody(body = request)
            }
            val statusCode = response.status.value
            // An HTTP success only means the body is parsed. The outcome still depends on the
            // status code inside the body.
            if (statusCode in HttpStatusCategory.SUCCESS.range) {
                // If the body cannot be decoded into BaseResponse, this throws
                // SerializationException, which the catch below turns into SerializationFailure.
                val parsedResponse = response.body<BaseResponse>()
                val successResult =
                    when (parsedResponse.status) {
                        ResponseStatus.SUCCESS.code -> {
                            // A body reporting success whose content wrapper holds a null response
                            // is still a DataFailure. For example, HTTP 200 with an empty response
                            // gives DataFailure carrying the server message and status 200.
                            if (parsedResponse is BaseResponseWithContent<*> && parsedResponse.response == null) {
                                Result.Error(
                                    error = ErrorInfo.FailureKind.DataFailure(
                                        message = parsedResponse.msg,
                                        httpStatus = statusCode
                                    )
                                )
                            } else {
                                // The whole parsed response is returned, not just its content.
                                Result.Success(parsedResponse)
                            }
                        }

                        ResponseStatus.BAD_RESPONSE.code ->
                            Result.Error(
                                error = ErrorInfo.FailureKind.DataFailure(
                                    message = parsedResponse.msg,
                                    httpStatus = statusCode
                                )
                            )

                        ResponseStatus.UNAUTHORIZED.code ->
                            Result.Error(error = ErrorInfo.FailureKind.UnauthorizedFailure)

                        ResponseStatus.VERSION_REQUIREMENT.code ->
                            Result.Error(error = ErrorInfo.FailureKind.VersionRequirementFailure)

                        else ->
                            Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    }
                successResult
            } else {
        // The when tests the status ranges in order and takes the first match, so a code in two
        // ranges gets the earlier kind, and a code in none becomes UnknownFailure.
        Result.Error(
                    error = when (statusCode) {
                        in HttpStatusCategory.UNAUTHORIZED.range -> ErrorInfo.FailureKind.UnauthorizedFailure
                        in HttpStatusCategory.REQUEST_TIMEOUT.range -> ErrorInfo.FailureKind.TimeoutFailure
                        in HttpStatusCategory.CONFLICT.range -> ErrorInfo.FailureKind.ConflictFailure
                        in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> ErrorInfo.FailureKind.PayloadTooLargeFailure
                        in HttpStatusCategory.TOO_MANY_REQUESTS.range -> ErrorInfo.FailureKind.TooManyRequestsFailure
                        in HttpStatusCategory.BAD_REQUEST.range -> ErrorInfo.FailureKind.BadRequestFailure
                        in HttpStatusCategory.SERVER_ERROR.range -> ErrorInfo.FailureKind.ServerErrorFailure
                        else -> ErrorInfo.FailureKind.UnknownFailure
                    }
                )
            }
        } catch (e: UnresolvedAddressException) {
            // This exception is raised when the host name cannot be resolved, and it is reported
            // as NetworkFailure.
            Logger.log(throwable = e)
            Result.Error(error = ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.log(throwable = e)
            Result.Error(error = ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            // This catch comes before the generic Exception catch so that coroutine cancellation
            // propagates instead of becoming UnknownFailure.
            throw e
        } catch (e: Exception) {
            Logger.log(throwable = e)
            Result.Error(error = ErrorInfo.FailureKind.UnknownFailure)
        }
        // All outcomes except a rethrown cancellation reach this wrapper, both successes and
        // errors.
        return MetricsResultWrapper.wrap(result)
    }

    companion object {
        private const val YDEV_MODE_ROUTE = "/api/ydev/create_log"
    }
}
