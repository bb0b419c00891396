/*
 * Fetches profile data and syncs a Microsoft profile picture over HTTP with the injected Ktor
 * client, turning every outcome except cancellation into a Result instead of throwing. Each call
 * posts a request body to a route resolved through ApiUrls. It first sorts a non-success HTTP
 * status into a FailureKind. For the typed calls it then decodes a BaseResponseWithContent
 * envelope and checks the envelope's own status code before mapping the content. Network,
 * serialization and other exceptions are logged and converted to failures, and the class holds no
 * state besides the client, so its methods can be called in any order.
 */
package com.melnenix.features.profile.main.data.datasource.remote

import datasource.ProfileRemoteDataSource
import result.ErrorInfo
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
import logging.Logger
import mapper.ProfileMapper
import model.ProfileData
import app.http.ApiUrls
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import org.koin.core.annotation.Single
import profile.request.ProfileRequest
import profile.request.SyncMicrosoftPictureRequest
import app.profile.response.ProfileResponse
import response.SyncMicrosoftPictureResponse

/**
 * Koin creates one instance of this class and reuses it for every injection.
 */
@Single
internal class DefaultProfileRemoteDataSource(
    private val httpClient: HttpClient
) : ProfileRemoteDataSource {

    /**
     * Loads the profile in two stages: the try block yields the raw envelope as a Result, and the
     * final when maps its content through ProfileMapper, so the mapping runs outside the exception
     * handlers and anything it throws is not caught here.
     */
    override suspend fun fetchProfile(userId: String): Result<ProfileData> {
        val result: Result<BaseResponseWithContent<ProfileResponse>> = try {
            val url = ApiUrls.resolveUrl(PROFILE_ROUTE)
            val body = ProfileRequest(userId = userId)
            val response = httpClient.post {
                method = HttpMethod.Post
                url(url)
                setBody(body)
            }
            val status = response.status.value
            // The ranges are tested in the listed order and the first one containing the code
            // wins, while a code in none of them becomes UnknownFailure. This return leaves the
            // whole function, skipping envelope decoding and the final mapping.
            if (status !in HttpStatusCategory.SUCCESS.range) {
                return Result.Error(
                    when (status) {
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
            // A body that cannot be decoded into the envelope raises SerializationException, which
            // the handler below turns into SerializationFailure.
            val parsed = response.body<BaseResponseWithContent<ProfileResponse>>()
            // A success HTTP status alone does not mean success, because the envelope's status
            // code decides. For example, a response inside the SUCCESS range whose envelope
            // carries the UNAUTHORIZED code still yields UnauthorizedFailure.
            when {
                parsed.status == ResponseStatus.SUCCESS.code -> {
                    val data = parsed.response
                    // SUCCESS with no content is reported as DataFailure carrying the server's msg
                    // and the HTTP status. This check is what allows the final mapping to use !!
                    // on response.
                    if (data == null) {
                        Result.Error(
                            ErrorInfo.FailureKind.DataFailure(
                                message = parsed.msg,
                                httpStatus = response.status.value
                            )
                        )
                    } else {
                        Result.Success(parsed)
                    }
                }
                // A BAD_RESPONSE envelope is also reported as DataFailure, so callers can show the
                // server's msg.
                parsed.status == ResponseStatus.BAD_RESPONSE.code -> {
                    Result.Error(
                        ErrorInfo.FailureKind.DataFailure(
                            message = parsed.msg,
                            httpStatus = response.status.value
                        )
                    )
                }
                parsed.status == ResponseStatus.UNAUTHORIZED.code -> {
                    Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                }
                parsed.status == ResponseStatus.VERSION_REQUIREMENT.code -> {
                    Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                }
                else -> {
                    // Any envelope code not matched above, including codes this client does not
                    // know, is treated as a server error.
                    Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                }
            }
        } catch (e: UnresolvedAddressException) {
            // Raised when the host name cannot be resolved, which is reported as a network
            // failure.
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // This catch-all keeps unexpected client errors from escaping as exceptions and logs
            // them first.
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }
        // Errors pass through with the same failure kind, and success maps the content, which is
        // known to be non-null, into ProfileData.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(ProfileMapper.map(result.data.response!!))
        }
    }

    /**
     * Sends the same request as fetchProfile but returns the body as raw text. Only the HTTP
     * status is checked, so an envelope carrying an error code still comes back as Success and the
     * caller must interpret it.
     */
    override suspend fun fetchProfileLegacy(userId: String): Result<String> {
        return try {
            val url = ApiUrls.resolveUrl(PROFILE_ROUTE)
            val body = ProfileRequest(userId = userId)
            val response = httpClient.post {
                method = HttpMethod.Post
                url(url)
                setBody(body)
            }
            val status = response.status.value
            if (status !in HttpStatusCategory.SUCCESS.range) {
                return Result.Error(
                    when (status) {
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
            // The text is returned exactly as received, with no envelope decoding.
            val rawJson = response.body<String>()
            Result.Success(rawJson)
        } catch (e: UnresolvedAddressException) {
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }
    }

    /**
     * Posts a SyncMicrosoftPictureRequest built with no arguments and returns the image URL from
     * the response content. HTTP status, envelope codes and exceptions are handled exactly as in
     * fetchProfile.
     */
    override suspend fun syncMicrosoftProfileImage(): Result<String> {
        val result: Result<BaseResponseWithContent<SyncMicrosoftPictureResponse>> = try {
            val url = ApiUrls.resolveUrl(SYNC_MICROSOFT_PROFILE_IMAGE)
            val body = SyncMicrosoftPictureRequest()
            val response = httpClient.post {
                method = HttpMethod.Post
                url(url)
                setBody(body)
            }
            val status = response.status.value
            if (status !in HttpStatusCategory.SUCCESS.range) {
                return Result.Error(
                    when (status) {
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
            val parsed = response.body<BaseResponseWithContent<SyncMicrosoftPictureResponse>>()
            when {
                // As in fetchProfile, content is required here, and a SUCCESS envelope without
                // content becomes DataFailure.
                parsed.status == ResponseStatus.SUCCESS.code -> {
                    val data = parsed.response
                    if (data == null) {
                        Result.Error(
                            ErrorInfo.FailureKind.DataFailure(
                                message = parsed.msg,
                                httpStatus = response.status.value
                            )
                        )
                    } else {
                        Result.Success(parsed)
                    }
                }
                parsed.status == ResponseStatus.BAD_RESPONSE.code -> {
                    Result.Error(
                        ErrorInfo.FailureKind.DataFailure(
                            message = parsed.msg,
                            httpStatus = response.status.value
                        )
                    )
                }
                parsed.status == ResponseStatus.UNAUTHORIZED.code -> {
                    Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                }
                parsed.status == ResponseStatus.VERSION_REQUIREMENT.code -> {
                    Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                }
                else -> {
                    Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                }
            }
        } catch (e: UnresolvedAddressException) {
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.log(throwable = e)
            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }
        // The !! relies on the null check in the SUCCESS branch. imageUrl() runs after all
        // handlers, so anything it throws propagates to the caller.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.response!!.imageUrl())
        }
    }

    /**
     * These are the routes passed to ApiUrls.resolveUrl. The profile route starts with a slash and
     * the image route does not, and each is passed exactly as written.
     */
    private companion object {
        private const val PROFILE_ROUTE = "/api/profile"
        private const val SYNC_MICROSOFT_PROFILE_IMAGE = "api/get_office_image_user"
    }
}
