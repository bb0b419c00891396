package app.coworkers.pager

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.map
import androidx.room.withTransaction
import app.coworkers.dao.CoworkersDao
import app.coworkers.dto.UserEntity
import app.coworkers.mapping.toDto
import app.coworkers.mapping.toRecord
import app.coworkers.repository.RemoteCoworkersSource
import app.coworkers2.CoworkersPagingParams
import app.coworkers2.User
import com.melnenix.features.coworkers.data.datasource.local.CoworkersDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Pages the signed-in user's stored coworkers whose name or areas contain the query, in pages of
 * the params' initial limit; the store is first refreshed from the server's list.
 */
class CoworkersPager internal constructor(private val database: CoworkersDatabase, private val remote: RemoteCoworkersSource) {
    private val coworkersDao: CoworkersDao get() = database.coworkersDao()

    @OptIn(ExperimentalPagingApi::class)
    fun pagingData(params: CoworkersPagingParams): Flow<PagingData<User>> =
        Pager(PagingConfig(pageSize = params.initialLimit), remoteMediator = Sync(params)) {
            coworkersDao.searchUsers(params.userId, "%${params.query.lowercase()}%")
        }.flow.map { page -> page.map { it.toDto() } }

    /**
     * Stores the user's coworkers as the server lists them, in place of the stored ones, in one
     * transaction, so a lookup meanwhile (the coworker just picked) never finds them gone.
     */
    @OptIn(ExperimentalPagingApi::class)
    private inner class Sync(private val params: CoworkersPagingParams) : RemoteMediator<Int, UserEntity>() {
        override suspend fun load(loadType: LoadType, state: PagingState<Int, UserEntity>): MediatorResult {
            if (loadType != LoadType.REFRESH) return MediatorResult.Success(endOfPaginationReached = true)
            return try {
                val (meta, users) = remote.fetchCoworkers(params).toRecord(params.userId)
                database.withTransaction {
                    coworkersDao.deleteUsers(params.userId)
                    coworkersDao.upsertMeta(meta)
                    coworkersDao.upsertUsers(users)
                }
                MediatorResult.Success(endOfPaginationReached = true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                MediatorResult.Error(e)
            }
        }
    }
}
