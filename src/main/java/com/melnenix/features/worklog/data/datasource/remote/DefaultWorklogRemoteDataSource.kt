/*
 * Fetches one month's work calendar over HTTP and turns the outcome into a Result instead of
 * throwing. The single method builds a request holding the month and year as strings and POSTs it
 * to a resolved URL. It then classifies the response in two stages: first by HTTP status range,
 * then, for success statuses, by the status code inside the response envelope. Exceptions from the
 * call or from decoding are logged and mapped to failure kinds, except cancellation, which is
 * rethrown.
 */
package com.melnenix.features.worklog.data.datasource.remote

import app.http.ApiUrls
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import workcalendar2.WorkCalendarResponse
import worklogsource.WorklogRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import logging.Logger
import org.koin.core.annotation.Single
import app.worklog.request.WorkCalendarRequest
import result.ErrorInfo.FailureKind.BadRequestFailure
import result.ErrorInfo.FailureKind.ConflictFailure
import result.ErrorInfo.FailureKind.DataFailure
import result.ErrorInfo.FailureKind.NetworkFailure
import result.ErrorInfo.FailureKind.PayloadTooLargeFailure
import result.ErrorInfo.FailureKind.SerializationFailure
import result.ErrorInfo.FailureKind.ServerErrorFailure
import result.ErrorInfo.FailureKind.TimeoutFailure
import result.ErrorInfo.FailureKind.TooManyRequestsFailure
import result.ErrorInfo.FailureKind.UnauthorizedFailure
import result.ErrorInfo.FailureKind.UnknownFailure
import result.ErrorInfo.FailureKind.VersionRequirementFailure
import result.Result

@Single
class DefaultWorklogRemoteDataSource(
    private val httpClient: HttpClient,
) : WorklogRemoteDataSource {

    override suspend fun getWorkCalendar(
        month: Int,
        year: Int
    ): Result<WorkCalendarResponse> {

        // Numbers are sent as plain toString values with no range check, so month 3 becomes "3",
        // not "03", and 13 is sent as is.
        val request = WorkCalendarRequest(
            month = month.toString(),
            year = year.toString()
        )

        val url = ApiUrls.resolveUrl(WORK_CALENDAR)

        return try {
            val response = httpClient.post(url) {
                setBody(request)
            }

            // The when takes the first matching branch, so a status code that falls in more than
            // one category range gets the earlier branch's failure.
            when (response.status.value) {
                in HttpStatusCategory.SUCCESS.range -> {
                    // Decoding the envelope can throw SerializationException, which is caught
                    // below and becomes SerializationFailure.
                    val body = response.body<BaseResponseWithContent<WorkCalendarResponse>>()
                    when (
                        body.status
                    ) {
                        // A success code alone is not enough. A null response payload still yields
                        // DataFailure, carrying the server message and the HTTP status code.
                        ResponseStatus.SUCCESS.code -> {
                            body
                                .response?.let {
                                    Result.Success(it)
                                } ?: Result.Error(
                                DataFailure(
                                    body.msg,
                                    response.status.value
                                )
                            )
                        }

                        // Produces the same DataFailure shape as a missing payload, so callers
                        // cannot tell the two apart by kind.
                        ResponseStatus.BAD_RESPONSE.code ->
                            Result.Error(
                                DataFailure(
                                    body.msg,
                                    response.status.value
                                )
                            )

                        // Even with a 2xx HTTP status, the envelope's own status decides the
                        // result, so a server-side unauthorized code becomes UnauthorizedFailure
                        // here.
                        ResponseStatus.UNAUTHORIZED.code ->
                            Result.Error(
                                UnauthorizedFailure
                            )

                        ResponseStatus.VERSION_REQUIREMENT.code ->
                            Result.Error(
                                VersionRequirementFailure
                            )

                        else ->
                            Result.Error(
                                ServerErrorFailure
                            )
                    }
                }

                in HttpStatusCategory.UNAUTHORIZED.range ->
                    Result.Error(
                        UnauthorizedFailure
                    )

                in HttpStatusCategory.REQUEST_TIMEOUT.range ->
                    Result.Error(
                        TimeoutFailure
                    )

                in HttpStatusCategory.CONFLICT.range ->
                    Result.Error(
                        ConflictFailure
                    )

                in HttpStatusCategory.PAYLOAD_TOO_LARGE.range ->
                    Result.Error(
                        PayloadTooLargeFailure
                    )

                in HttpStatusCategory.TOO_MANY_REQUESTS.range ->
                    Result.Error(
                        TooManyRequestsFailure
                    )

                in HttpStatusCategory.BAD_REQUEST.range ->
                    Result.Error(
                        BadRequestFailure
                    )

                in HttpStatusCategory.SERVER_ERROR.range ->
                    Result.Error(
                        ServerErrorFailure
                    )

                else ->
                    Result.Error(
                        UnknownFailure
                    )
            }
        } catch (ex: UnresolvedAddressException) {
            // The host name could not be resolved, which is reported as a network failure rather
            // than an unknown one.
            Logger.e(throwable = ex)

            Result.Error(
                NetworkFailure
            )
        } catch (ex: SerializationException) {
            Logger.e(throwable = ex)

            Result.Error(
                SerializationFailure
            )
        } catch (ex: CancellationException) {

            // Rethrown so coroutine cancellation keeps propagating. This catch must come before
            // the Exception catch, which would otherwise swallow it.
            throw ex
        } catch (ex: Exception) {

            // Any other exception is logged and reduced to UnknownFailure, so the caller gets no
            // detail beyond the log.
            Logger.e(throwable = ex)
            Result.Error(
                UnknownFailure
            )
        }

    }

    companion object {
        /**
         * A relative path that ApiUrls.resolveUrl turns into the full request URL.
         */
        const val WORK_CALENDAR = "/api/working_hours/work_calendar"
    }

}
