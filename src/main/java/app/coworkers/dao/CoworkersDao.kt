package app.coworkers.dao

import androidx.paging.PagingSource
import app.coworkers.dto.CoworkersMetaEntity
import app.coworkers.dto.CoworkersWithUsers
import app.coworkers.dto.UserEntity

/**
 * The coworkers cache: one meta row per owner and that owner's users ([CoworkerDao] implements it).
 */
interface CoworkersDao {
    suspend fun getMeta(ownerId: String): CoworkersWithUsers?

    suspend fun upsertUsers(users: List<UserEntity>)

    suspend fun countUsers(ownerId: String): Int

    suspend fun upsertMeta(meta: CoworkersMetaEntity)

    fun searchUsers(ownerId: String, queryPattern: String): PagingSource<Int, UserEntity>

    suspend fun deleteUsers(ownerId: String)
}
