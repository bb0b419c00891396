/*
 * Posts a default ChatRequest to the individual-chats endpoint and turns every outcome into a
 * Result<Boolean>, where true means the server reported more chats. Failures are sorted in three
 * stages: the HTTP status category when it falls outside the success range, then the status code
 * inside the decoded envelope, then thrown exceptions. checkIndividualChat delegates to the same
 * request, so both interfaces share one path and no state beyond the injected client.
 */
package app.chats.remote

import app.chats.datasource.IndividualChatsDataSource
import app.chats.remote.request.ChatRequest
import app.chats.remote.response.IndividualChatsResponse
import chatdata.RemoteChatRepository
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import app.http.getUrl
import logging.Logger
import result.ErrorInfo.FailureKind
import result.Result
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException

/*
 * Responsible for managing remote individual chats requests
 * allows fetching individual chats
 */
class RemoteIndividualChatsSource(
    private val jsonClient: HttpClient
) : IndividualChatsDataSource, RemoteChatRepository {

    /** The individual-chats switch that RemoteChatCheck asks for: the same request. */
    override suspend fun checkIndividualChat(): Result<Boolean> = fetchIndividualChats()

    /**
     * Each call builds a fresh payload and URL and makes one request; nothing is cached, so
     * repeated calls repeat the round trip.
     */
    override suspend fun fetchIndividualChats(): Result<Boolean> {
        val sendPayload = ChatRequest()
        val endpoint = getUrl("api/chat/individual_chats")
        return try {
            val response = jsonClient.post {
                method = HttpMethod.Post
                url(endpoint)
                setBody(sendPayload)
            }
            val status = response.status
            // Only statuses in the success range reach body decoding; any other status returns
            // early from the when below without reading the body.
            val successful = status.value in HttpStatusCategory.SUCCESS.range
            if (!successful) {
                // Branches are tested in order, so if category ranges overlap the first match
                // wins; a status matching none becomes UnknownFailure.
                return when (status.value) {
                    in HttpStatusCategory.UNAUTHORIZED.range -> {
                        Result.Error(FailureKind.UnauthorizedFailure)
                    }

                    in HttpStatusCategory.REQUEST_TIMEOUT.range -> {
                        Result.Error(FailureKind.TimeoutFailure)
                    }

                    in HttpStatusCategory.CONFLICT.range -> {
                        Result.Error(FailureKind.ConflictFailure)
                    }

                    in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> {
                        Result.Error(FailureKind.PayloadTooLargeFailure)
                    }

                    in HttpStatusCategory.TOO_MANY_REQUESTS.range -> {
                        Result.Error(FailureKind.TooManyRequestsFailure)
                    }

                    in HttpStatusCategory.BAD_REQUEST.range -> {
                        Result.Error(FailureKind.BadRequestFailure)
                    }

                    in HttpStatusCategory.SERVER_ERROR.range -> {
                        Result.Error(FailureKind.ServerErrorFailure)
                    }

                    else -> {
                        Result.Error(FailureKind.UnknownFailure)
                    }
                }
            }

            // A body whose shape does not fit the envelope throws SerializationException, which
            // the catch below maps to SerializationFailure.
            val data =
                response.body<BaseResponseWithContent<IndividualChatsResponse>>()
            val responseStatus = data.status
            // This when is the value of the try expression, so the matching branch is the method's
            // result; the envelope's status code can still signal failure after an HTTP success.
            when (responseStatus) {
                ResponseStatus.SUCCESS.code -> {
                    val dataContent = data.response
                    // A success code without content counts as a data failure, carrying the
                    // server's message and the HTTP status.
                    if (dataContent == null) {
                        Result.Error(
                            FailureKind.DataFailure(
                                message = data.msg,
                                httpStatus = response.status.value
                            )
                        )
                    } else {
                        val hasMoreChats = dataContent.hasMore
                        // Only the exact value 1 means more chats: hasMore of 1 yields true, while
                        // 0 or 2 yields false.
                        Result.Success(hasMoreChats == 1)
                    }

                }

                ResponseStatus.BAD_RESPONSE.code -> {
                    Result.Error(
                        FailureKind.DataFailure(
                            message = data.msg,
                            httpStatus = response.status.value
                        )
                    )
                }

                ResponseStatus.UNAUTHORIZED.code -> {
                    Result.Error(FailureKind.UnauthorizedFailure)
                }

                ResponseStatus.VERSION_REQUIREMENT.code -> {
                    Result.Error(FailureKind.VersionRequirementFailure)
                }

                else -> {
                    // Any envelope status code not listed above is reported as a server error
                    // rather than unknown.
                    Result.Error(FailureKind.ServerErrorFailure)
                }
            }
        } catch (e: UnresolvedAddressException) {
            Logger.e(throwable = e)
            Result.Error(FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.e(throwable = e)
            Result.Error(FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops normally; it must precede
            // the generic Exception catch, which would otherwise turn it into UnknownFailure.
            throw e
        } catch (e: Exception) {
            Logger.e(throwable = e)
            Result.Error(FailureKind.UnknownFailure)
        }
    }

    companion object
}
