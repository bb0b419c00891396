/*
 * Sends POST requests through a Ktor HttpClient to four user-info endpoints and turns each outcome
 * into a Result carrying either domain data or an ErrorInfo.FailureKind. Every method follows the
 * same path: build the URL with getUrl, post a request body, return early through failureFor when
 * the HTTP status is outside the SUCCESS range, decode the body, and convert thrown exceptions
 * into failure kinds. getUserInfoTypes and verifyUserInfo also check a status code inside the
 * response body, while upsertUserInfo and removeUserInfo decode UserInfoTypesResponse directly.
 * Successful payloads are converted with UserInfoTypesMapper.
 */
package com.melnenix.features.profile.personalInfo.data.datasource.remote

import app.http.BaseResponse
import app.http.BaseResponseWithContent
import app.http.HttpStatusCategory
import app.http.ResponseStatus
import app.http.getUrl
import app.profile.response2.UserInfoTypesResponse
import datasource.InformationRemoteDatasource
import domain.UserInfoTypes
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException
import kotlinx.serialization.SerializationException
import logging.Logger
import mapper.UpsertUserInfoMapper
import mapper.UserInfoTypesMapper
import org.koin.core.annotation.Single
import personalinfo.request.RemoveUserInfoRequest
import request.UserInfoTypesRequest
import request.VerifyUserInfoRequest
import result.ErrorInfo
import result.Result
import app.userinfo2.UpsertUserInfo

/**
 * Koin registers this class as a single instance, so all calls share the one injected HttpClient.
 */
@Single
class DefaultInformationRemoteDatasource(
    private val httpClient: HttpClient
) : InformationRemoteDatasource {

    override suspend fun getUserInfoTypes(): Result<UserInfoTypes> {

        val url = getUrl(USER_INFO)
        val request = UserInfoTypesRequest()

        // The try block is used as an expression, and each catch branch except cancellation yields
        // a Result.Error. The `return` statements inside the block exit the whole function and
        // skip the mapping step at the end.
        val result: Result<BaseResponseWithContent<UserInfoTypesResponse>> = try {
            val response = httpClient.post(url) {
                setBody(request)
            }
            val status = response.status.value

            // Any status outside the SUCCESS range ends the call here without reading the body.
            // failureFor picks the failure kind from the numeric status.
            if (status !in HttpStatusCategory.SUCCESS.range) {
                return Result.Error(failureFor(status))
            }

            val wrapper = response.body<BaseResponseWithContent<UserInfoTypesResponse>>()

            when {
                // Even with a successful HTTP status, the status field in the response body
                // decides the outcome. The branches are tested from top to bottom.
                wrapper.status == ResponseStatus.SUCCESS.code -> {
                    // A SUCCESS code with no content is treated as a data failure. Because of this
                    // early return, the `!!` in the final mapping only ever sees a non-null
                    // response.
                    if (wrapper.response == null) {
                        return Result.Error(
                            ErrorInfo.FailureKind.DataFailure(
                                message = wrapper.msg,
                                httpStatus = status
                            )
                        )
                    }

                    Result.Success(wrapper)
                }
                wrapper.status == ResponseStatus.BAD_RESPONSE.code -> {
                    Result.Error(
                        ErrorInfo.FailureKind.DataFailure(
                            message = wrapper.msg,
                            httpStatus = status
                        )
                    )
                }
                // Unauthorized and version-requirement codes produce kinds without a message. Any
                // body code not listed here becomes ServerErrorFailure.
                wrapper.status == ResponseStatus.UNAUTHORIZED.code -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                wrapper.status == ResponseStatus.VERSION_REQUIREMENT.code -> Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                else ->  Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
            }
        } catch (e: UnresolvedAddressException) {
            // An UnresolvedAddressException, raised when the host name cannot be resolved, is
            // logged and reported as NetworkFailure.
            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            // A SerializationException means the body could not be decoded into the expected type.
            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {

            // Cancellation is rethrown rather than turned into a Result, so the caller's coroutine
            // stays cancelled. This catch has to come before the general Exception catch, which
            // would otherwise absorb it.
            throw e
        } catch (e: Exception) {

            // Any other exception is logged and reported as UnknownFailure.
            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        // Rebuilding the error changes the Result's type parameter from the response wrapper to
        // UserInfoTypes. On success, only the inner response is passed to the mapper.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(UserInfoTypesMapper.toDomain(model = result.data.response!!))
        }
    }

    /**
     * The request body comes from UpsertUserInfoMapper. No body status code is checked here: any
     * response in the HTTP success range is decoded as UserInfoTypesResponse and mapped, so a body
     * that does not match that type ends in SerializationFailure.
     */
    override suspend fun upsertUserInfo(
        userInfoUpsert: UpsertUserInfo
    ): Result<UserInfoTypes> {

        val url = getUrl(ITEM_USER_INFO)
        val request = UpsertUserInfoMapper.toRequest(model = userInfoUpsert)

        val result: Result<UserInfoTypesResponse> = try {

            val response = httpClient.post(url) {
                setBody(request)
            }
            val status = response.status.value

            if (status !in HttpStatusCategory.SUCCESS.range) {
                return Result.Error(failureFor(status))
            }

            // The body is read directly as the response type, with no BaseResponseWithContent
            // envelope around it.
            val data = response.body<UserInfoTypesResponse>()
            Result.Success(data)
        } catch (e: UnresolvedAddressException) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {

            throw e
        } catch (e: Exception) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(UserInfoTypesMapper.toDomain(model = result.data))
        }
    }

    /**
     * Only the id is sent. The reply is decoded and mapped exactly as in upsertUserInfo, returning
     * UserInfoTypes rather than a plain flag.
     */
    override suspend fun removeUserInfo(
        userInfoId: Int
    ): Result<UserInfoTypes> {

        val url = getUrl(REMOVE_USER_INFO)
        val request = RemoveUserInfoRequest(userInfoId = userInfoId)

        val result: Result<UserInfoTypesResponse> = try {

            val response = httpClient.post(url) {
                setBody(request)
            }
            val status = response.status.value

            if (status !in HttpStatusCategory.SUCCESS.range) {
                return Result.Error(failureFor(status))
            }

            val data = response.body<UserInfoTypesResponse>()
            Result.Success(data)
        } catch (e: UnresolvedAddressException) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {

            throw e
        } catch (e: Exception) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(UserInfoTypesMapper.toDomain(model = result.data))
        }
    }

    /**
     * Posts the id together with the security code. It uses the same body-status branching as
     * getUserInfoTypes, but decodes into BaseResponse and returns only a Boolean, so no content is
     * mapped.
     */
    override suspend fun verifyUserInfo(
        userInfoId: Int,
        securityCode: String
    ): Result<Boolean> {

        val url = getUrl(VERIFY_ITEM_USER_INFO)
        val request = VerifyUserInfoRequest(
            userInfoId = userInfoId,
            securityCode = securityCode
        )

        val result: Result<BaseResponse> = try {

            val response = httpClient.post(url) {
                setBody(request)
            }
            val status = response.status.value

            if (status !in HttpStatusCategory.SUCCESS.range) {
                return Result.Error(failureFor(status))
            }

            val wrapper = response.body<BaseResponse>()

            when {
                wrapper.status == ResponseStatus.SUCCESS.code -> {
                    // The null-content check only runs when the decoded object is a
                    // BaseResponseWithContent. A plain BaseResponse with a SUCCESS code goes
                    // straight to Success.
                    if (wrapper is BaseResponseWithContent<*> && wrapper.response == null) {
                        return Result.Error(
                            ErrorInfo.FailureKind.DataFailure(
                                message = wrapper.msg,
                                httpStatus = status
                            )
                        )
                    }

                    Result.Success(wrapper)
                }
                wrapper.status == ResponseStatus.BAD_RESPONSE.code -> {
                    Result.Error(
                        ErrorInfo.FailureKind.DataFailure(
                            message = wrapper.msg,
                            httpStatus = status
                        )
                    )
                }
                wrapper.status == ResponseStatus.UNAUTHORIZED.code -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                wrapper.status == ResponseStatus.VERSION_REQUIREMENT.code -> Result.Error(ErrorInfo.FailureKind.VersionRequirementFailure)
                else ->  Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
            }
        } catch (e: UnresolvedAddressException) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {

            throw e
        } catch (e: Exception) {

            Logger.error(throwable = e)

            Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        // The Boolean comes from comparing the body's status field with 1. Errors pass through
        // unchanged apart from their type parameter.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(
                data = result.data.status == 1
            )
        }
    }

    /**
     * The `when` tests the category ranges in the written order and takes the first match, so if a
     * later range such as BAD_REQUEST also covers a status listed earlier, the earlier, more
     * specific kind wins. A status in none of the ranges becomes UnknownFailure.
     */
    private fun failureFor(status: Int): ErrorInfo.FailureKind = when (status) {
        in HttpStatusCategory.UNAUTHORIZED.range -> {
            ErrorInfo.FailureKind.UnauthorizedFailure
        }

        in HttpStatusCategory.REQUEST_TIMEOUT.range -> {
            ErrorInfo.FailureKind.TimeoutFailure
        }

        in HttpStatusCategory.CONFLICT.range -> {
            ErrorInfo.FailureKind.ConflictFailure
        }

        in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> {
            ErrorInfo.FailureKind.PayloadTooLargeFailure
        }

        in HttpStatusCategory.TOO_MANY_REQUESTS.range -> {
            ErrorInfo.FailureKind.TooManyRequestsFailure
        }

        in HttpStatusCategory.BAD_REQUEST.range -> {
            ErrorInfo.FailureKind.BadRequestFailure
        }

        in HttpStatusCategory.SERVER_ERROR.range -> {
            ErrorInfo.FailureKind.ServerErrorFailure
        }

        else -> {
            ErrorInfo.FailureKind.UnknownFailure
        }
    }

    /**
     * Relative endpoint paths. Each method passes one of them to getUrl, and all four are called
     * with POST.
     */
    companion object {
        const val USER_INFO = "/api/user_info"

        const val ITEM_USER_INFO = "/api/item_user_info"

        const val REMOVE_USER_INFO = "/api/remove_user_info"

        const val VERIFY_ITEM_USER_INFO = "/api/verify_item_user_info"
    }
}
