/*
 * Exchanges a Google token for a session id by posting it to the server's Google login endpoint.
 * login builds the path from the current client id, sends the platform and the token as request
 * parameters, and turns the outcome into a Result. For an HTTP status in the success range, the
 * body is decoded and judged by its own status code. Any other HTTP status is matched against
 * category ranges in order. Unresolved hosts, decoding errors and other exceptions are logged and
 * mapped to failure kinds, but cancellation is rethrown. The typed response is then reduced to its
 * sessionId alone.
 */
package googleauth

import am.CardsRepository
import com.melnenix.library.googleauth.impl.data.verification.model.LoginGoogleResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import logging.Logger
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import app.http.ApiUrls
import result.ErrorInfo
import result.Result
import repository.CalendarRepository

class GoogleAuthRepositoryImpl(
    private val httpClient: HttpClient,
    private val currentClient: CardsRepository,
) : CalendarRepository {

    override suspend fun login(
        token: String,
    ): Result<String?> {
        // The client id is read on each call, so the path uses whatever value currentClient gives
        // at that moment.
        val clientId: String = currentClient.invoke()
        val path = "/login/$clientId/google_token"
        val params = mapOf(
            "platform" to "android",
            "token" to token,
        )
        val url = ApiUrls.resolveUrl(path)
        val requestResult: Result<BaseResponseWithContent<LoginGoogleResponse>> = try {
            val response = httpClient.post(url) {
                // In Ktor, parameter adds each pair to the URL query, so the token travels in the
                // URL and not in a request body.
                for ((key, value) in params) {
                    parameter(key, value)
                }
            }
            val statusCode = response.status.value
            // Only responses in the SUCCESS range are decoded. A body that does not match the
            // expected shape throws SerializationException, which the catch below maps to
            // SerializationFailure.
            if (statusCode in HttpStatusCategory.SUCCESS.range) {
                val body: BaseResponseWithContent<LoginGoogleResponse> = response.body()

                when (body.status) {
                    ResponseStatus.SUCCESS.code -> {
                        // A body that reports success but has no response is still a failure. It
                        // carries the server's msg and the HTTP code.
                        if (body.response != null) {
                            Result.Success(body)
                        } else {
                            Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, statusCode))
                        }
                    }

                    ResponseStatus.BAD_RESPONSE.code -> {
                        Result.Error(ErrorInfo.FailureKind.DataFailure(body.msg, statusCode))
                    }

                    ResponseStatus.UNAUTHORIZED.code -> {
                        Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                    }

                    ResponseStatus.VERSION_REQUIREMENT.code -> {
                        Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                    }

                    else -> {
                        // Any body status not listed above counts as a server error.
                        Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    }
                }
            } else {
                // The ranges are tested from top to bottom and the first match wins. If
                // BAD_REQUEST overlaps a narrower range listed above it, that narrower branch
                // decides.
                when (statusCode) {
                    in HttpStatusCategory.UNAUTHORIZED.range -> {
                        Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                    }

                    in HttpStatusCategory.REQUEST_TIMEOUT.range -> {
                        Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                    }

                    in HttpStatusCategory.CONFLICT.range -> {
                        Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                    }

                    in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> {
                        Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                    }

                    in HttpStatusCategory.TOO_MANY_REQUESTS.range -> {
                        Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                    }

                    in HttpStatusCategory.BAD_REQUEST.range -> {
                        Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                    }

                    in HttpStatusCategory.SERVER_ERROR.range -> {
                        Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    }

                    else -> {
                        Result.Error(ErrorInfo.FailureKind.UnknownFailure)
                    }
                }
            }
        } catch (e: UnresolvedAddressException) {
            // A host that cannot be resolved is reported as a network failure rather than an
            // unknown one.
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general Exception branch can catch it, so a
            // cancelled coroutine stops instead of returning UnknownFailure.
            throw e
        } catch (e: Exception) {
            Logger.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        // Each error is wrapped again to change its data type. A success can still yield null if
        // the response carries no sessionId.
        return when (requestResult) {
            is Result.Error -> Result.Error(requestResult.error)
            is Result.Success -> Result.Success(requestResult.data.response?.sessionId)
        }
    }

    companion object
}
