/*
 * Sends a batch of metrics to the server in a single POST and turns the outcome into a Result. The
 * HTTP status code is checked first. Only a response in the success category has its body decoded,
 * and the body's own status code then picks success or a specific failure. Transport and decoding
 * exceptions are logged and mapped to failure kinds, but cancellation is rethrown. Every outcome
 * that is not cancelled passes through MetricsResultWrapper.wrap before it is returned.
 */
package com.melnenix.core.metrics.wall.data.remote

import app.http.ApiUrls
import app.http.BaseResponse
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import datasource.WallMetricsRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import logging.Logger
import mapper.MetricsBodyFactory
import model.Metric
import org.koin.core.annotation.Single
import result.ErrorInfo
import result.MetricsResultWrapper
import result.Result
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException

@Single
internal class IxbeNoRemoteDataSourceDefault(
    private val httpClient: HttpClient,
) : WallMetricsRemoteDataSource {
    override suspend fun sendMetrics(metrics: List<Metric>): Result<Unit> {
        // The body and URL are built outside the try block, so any exception thrown while building
        // them reaches the caller directly instead of becoming a Result.Error.
        val body = MetricsBodyFactory.create(metrics)
        val url = ApiUrls.resolveUrl(WALL_VISUALIZATIONS_ROUTE)

        val result = try {
            val response = httpClient.post {
                method = HttpMethod.Post
                url(url)
                setBody(body)
            }

            // The branches are tried in order and the first matching range wins. If category
            // ranges overlap, an earlier branch such as UNAUTHORIZED takes precedence over a
            // broader one listed later, such as BAD_REQUEST.
            when (response.status.value) {
                in HttpStatusCategory.SUCCESS.range -> {
                    // If the body cannot be decoded as BaseResponse, a SerializationException is
                    // thrown, which the catch below maps to SerializationFailure.
                    val baseResponse = response.body<BaseResponse>()

                    when (baseResponse.status) {
                        ResponseStatus.SUCCESS.code -> {
                            when {
                                // A success code is not enough when the body carries content: a
                                // BaseResponseWithContent whose response is null becomes a
                                // DataFailure with the server's msg and the HTTP code. A plain
                                // BaseResponse with a success code counts as success.
                                baseResponse is BaseResponseWithContent<*> && baseResponse.response == null ->
                                    Result.Error(
                                        error = ErrorInfo.FailureKind.DataFailure(
                                            message = baseResponse.msg,
                                            httpStatus = response.status.value,
                                        ),
                                    )

                                else -> Result.Success(Unit)
                            }
                        }

                        // A BAD_RESPONSE body code keeps the server's msg and the HTTP code so
                        // callers can show or log them.
                        ResponseStatus.BAD_RESPONSE.code ->
                            Result.Error(
                                error = ErrorInfo.FailureKind.DataFailure(
                                    message = baseResponse.msg,
                                    httpStatus = response.status.value,
                                ),
                            )

                        ResponseStatus.UNAUTHORIZED.code ->
                            Result.Error(error = ErrorInfo.FailureKind.UnauthorizedFailure)

                        ResponseStatus.VERSION_REQUIREMENT.code ->
                            Result.Error(error = ErrorInfo.FailureKind.VersionRequirementFailure)

                        else -> Result.Error(error = ErrorInfo.FailureKind.ServerErrorFailure)
                    }
                }

                in HttpStatusCategory.UNAUTHORIZED.range ->
                    Result.Error(error = ErrorInfo.FailureKind.UnauthorizedFailure)

                in HttpStatusCategory.REQUEST_TIMEOUT.range ->
                    Result.Error(error = ErrorInfo.FailureKind.TimeoutFailure)

                in HttpStatusCategory.CONFLICT.range ->
                    Result.Error(error = ErrorInfo.FailureKind.ConflictFailure)

                in HttpStatusCategory.PAYLOAD_TOO_LARGE.range ->
                    Result.Error(error = ErrorInfo.FailureKind.PayloadTooLargeFailure)

                in HttpStatusCategory.TOO_MANY_REQUESTS.range ->
                    Result.Error(error = ErrorInfo.FailureKind.TooManyRequestsFailure)

                in HttpStatusCategory.BAD_REQUEST.range ->
                    Result.Error(error = ErrorInfo.FailureKind.BadRequestFailure)

                in HttpStatusCategory.SERVER_ERROR.range ->
                    Result.Error(error = ErrorInfo.FailureKind.ServerErrorFailure)

                else -> Result.Error(error = ErrorInfo.FailureKind.UnknownFailure)
            }
        } catch (throwable: UnresolvedAddressException) {
            // An unresolved host is reported as NetworkFailure rather than as an unknown failure.
            Logger.error(throwable = throwable)
            Result.Error(error = ErrorInfo.FailureKind.NetworkFailure)
        } catch (throwable: SerializationException) {
            Logger.error(throwable = throwable)
            Result.Error(error = ErrorInfo.FailureKind.SerializationFailure)
        } catch (throwable: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate. This catch must stay above the
            // general Exception catch, which would otherwise turn cancellation into
            // UnknownFailure.
            throw throwable
        } catch (throwable: Exception) {
            Logger.error(throwable = throwable)
            Result.Error(error = ErrorInfo.FailureKind.UnknownFailure)
        }

        // Failures that arrive through the status checks and those that arrive through the catches
        // both reach this single wrap call.
        return MetricsResultWrapper.wrap(result)
    }

    companion object {
        /**
         * This relative route is turned into a full URL by ApiUrls.resolveUrl on each send.
         */
        private const val WALL_VISUALIZATIONS_ROUTE = "/api/wall_visualizations"
    }
}
