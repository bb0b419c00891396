/*
 * Combines a local profile store with a remote source. Reads come straight from the local flow.
 * fetchProfile first checks for a cached entry, then calls the remote source, saves a successful
 * non-null result locally and reports failures through the error handler as cached or uncached. A
 * second path decodes a raw JSON string and saves its content. Deletes go straight to the local
 * store.
 */
package com.melnenix.features.profile.main.data.repository

import android.util.Log
import app.profile.source.ProfileLocalDataSource
import datasource.ProfileRemoteDataSource
import repository.ProfileRepository
import app.profile.response.ProfileResponse
import errorhandling.ErrorHandler
import errorhandling.ErrorMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import mapper.ProfileMapper
import model.ProfileData
import app.http.BaseResponseWithContent
import org.koin.core.annotation.Single
import result.ErrorInfo
import result.MetricsResultWrapper
import result.Result

@Single
class DefaultProfileRepository(
    private val local: ProfileLocalDataSource,
    private val remote: ProfileRemoteDataSource,
    private val errorHandler: ErrorHandler
) : ProfileRepository {

    override fun getProfile(userId: String, requestedUserId: String): Flow<ProfileData?> {
        return local.getProfile(userId, requestedUserId).map { it }
    }

    override suspend fun fetchProfile(userId: String, requestedUserId: String): Result<ProfileData?> {
        // Only the first emission is read, so an empty flow or a null first value counts as no
        // cache. This runs before the remote call so the check reflects the state before any
        // write.
        val hasCache = local.getProfile(userId, requestedUserId).firstOrNull() != null
        val result = remote.fetchProfile(requestedUserId)

        updateProfile(userId, result, hasCache)

        // The remote result is returned after the local store has been updated, whether or not it
        // was saved.
        return MetricsResultWrapper.wrap(result)
    }

    override suspend fun getProfileRaw(userId: String): Result<String> {
        return remote.fetchProfileLegacy(userId)
    }

    override suspend fun updateProfile(userId: String, rawResponse: String): Boolean {
        return try {
            val json = Json {
                ignoreUnknownKeys = true
                useAlternativeNames = true
                // Unknown keys are skipped, but malformed JSON is rejected.
                isLenient = false
                allowSpecialFloatingPointValues = true
                prettyPrint = true
            }

            val response = json.decodeFromString<BaseResponseWithContent<ProfileResponse>>(rawResponse)
            val content = response.response
            // A null content body still returns true, with nothing written.
            if (content != null) {
                local.upsertProfile(userId, ProfileMapper.map(content))
            }

            true
        } catch (exc: SerializationException) {
            Log.e("JSON", exc.message, exc)
            println(exc.stackTrace)
            errorHandler.emit(
                ErrorMessage.Cached(ErrorInfo.FailureKind.SerializationFailure)
            )
            false
        }
    }

    override suspend fun syncMicrosoftProfileImage(): Result<String> {
        return remote.syncMicrosoftProfileImage()
    }

    suspend fun deleteAllProfiles() {
        local.deleteAllProfiles()
    }

    suspend fun deleteProfiles(userId: String) {
        local.deleteProfile(userId)
    }

    private suspend fun updateProfile(
        userId: String,
        profile: Result<ProfileData?>,
        hasCache: Boolean
    ) {
        when (profile) {
            is Result.Error -> {
                // For example, an error while a profile is already stored yields Cached.
                val errorEvent = if (hasCache) {
                    ErrorMessage.Cached(errorInfo = profile.error)
                } else {
                    ErrorMessage.Uncached(errorInfo = profile.error)
                }
                errorHandler.emit(errorEvent)
            }

            is Result.Success -> local.upsertProfile(userId, profile = profile.data ?: return)
        }
    }
}
