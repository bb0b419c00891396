/*
 * Caches profiles in a local table as JSON text, keyed by the signed-in user and the requested
 * profile id. Reads and writes both go through ProfileMapper and the default Json instance. Stored
 * text is therefore whatever ProfileEntity serializes to.
 */
package com.melnenix.features.profile.main.data.datasource.local

import app.profile.entity.ProfileDataEntity
import app.profile.entity.ProfileEntity
import mapper.ProfileMapper
import model.ProfileData
import app.profile.source.ProfileLocalDataSource
import app.profiledata.ProfileDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.annotation.Single

@Single
internal class DefaultProfileLocalDataSource(
    private val profileDao: ProfileDataSource
) : ProfileLocalDataSource {

    /**
     * Each emission of the DAO flow is mapped on its own. A missing row gives null; otherwise the
     * data text is decoded and mapped. A decoding error is thrown inside the flow to whoever
     * collects it.
     */
    override fun getProfile(userId: String, requestedUserId: String): Flow<ProfileData?> {
        return profileDao.getProfileData(
            userId = userId,
            requestedUserId = requestedUserId,
        ).map { entity ->
            entity?.data?.let { data ->
                Json.decodeFromString<ProfileEntity?>(data)
            }?.let { profile ->
                ProfileMapper.toData(profile)
            }
        }
    }

    /**
     * Writes under the key (userId, profile.profileId) and stamps the current wall-clock time in
     * milliseconds, so the entity's own id chooses the requested-user half of the key.
     */
    override suspend fun upsertProfile(userId: String, profile: ProfileData) {
        profileDao.upsert(
            ProfileDataEntity(
                userId = userId,
                requestedUserId = profile.profileId,
                timestamp = System.currentTimeMillis(),
                data = Json.encodeToString(
                    value = ProfileMapper.toEntity(profile)
                )
            )
        )
    }

    /**
     * Delegates to the DAO's deleteByUserId with the signed-in user id, not with a profile id.
     */
    override suspend fun deleteProfile(userId: String) {
        profileDao.deleteByUserId(userId)
    }

    override suspend fun deleteAllProfiles() {
        profileDao.deleteAll()
    }
}
