package app.coworkers.pager

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.coworkers.dao.CoworkersDao
import app.coworkers.mapping.toDto
import app.coworkers2.CoworkersPagingParams
import app.coworkers2.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Pages the signed-in user's stored coworkers whose name or areas contain the query, in pages of
 * the params' initial limit.
 */
class CoworkersPager(private val coworkersDao: CoworkersDao) {
    fun pagingData(params: CoworkersPagingParams): Flow<PagingData<User>> =
        Pager(PagingConfig(pageSize = params.initialLimit)) {
            coworkersDao.searchUsers(params.userId, "%${params.query.lowercase()}%")
        }.flow.map { page -> page.map { it.toDto() } }
}
