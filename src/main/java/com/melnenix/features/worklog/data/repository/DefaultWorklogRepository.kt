/*
 * Joins a remote work-calendar source and a local cache behind WorkCalendarService. Fetching
 * writes the remote calendar into the cache, while reads come only from the cache as flows. Those
 * flows are wrapped so that each cached row or legend list is mapped to domain models when
 * collected. Legends are stored by first mapping each domain item to an entity.
 */
package com.melnenix.features.worklog.data.repository

import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single
import result.Result
import workcalendarmodel.CropStateModel
import worklegendmodel.EdgeDto
import worklogsource.WorklogLocalDataSource
import worklogsource.WorklogRemoteDataSource
import worklogmapper.toEntity
import worklogmapper.WorkCalendarMapper
import app.calendar2.WorkCalendarService

@Single
class DefaultWorklogRepository(
    private val localDataSource: WorklogLocalDataSource,
    private val remoteDataSource: WorklogRemoteDataSource,
) : WorkCalendarService {
    /**
     * On success the mapped calendar replaces the cache for this user, month and year, and readers
     * see it through getWorkCalendar. A failure is returned as the remote call's error.
     */
    override suspend fun fetchWorkCalendar(userId: String, month: Int, year: Int): Result<Unit> {
        // Only month and year go to the remote source; userId serves only as part of the cache
        // key.
        val result = remoteDataSource.getWorkCalendar(month, year)
        return when (result) {
            is Result.Error -> {
                Result.Error(result.error)
            }
            is Result.Success -> {
                // The cache write finishes before Success is returned, so a caller that sees
                // Success can rely on the cache holding the new calendar.
                localDataSource.upsertWorkCalendarCache(
                    userId = userId,
                    month = month,
                    year = year,
                    cropState = WorkCalendarMapper.map(result.data)
                )
                Result.Success(Unit)
            }
        }
    }

    override fun getWorkCalendar(userId: String, month: Int, year: Int): Flow<CropStateModel?> {
        // A missing cache row reaches readers as null.
        return WorkCalendarFlow(
            localDataSource.getWorkCalendarCache(
                userId = userId,
                month = month,
                year = year
            )
        )
    }

    override suspend fun getWorkCalendarLegends(): Flow<List<EdgeDto>> {
        return WorkLegendsFlow(
            flow = localDataSource.getWorkCalendarLegends()
        )
    }

    override suspend fun upsertWorkCalendarLegends(list: List<EdgeDto>) {
        return localDataSource.upsertWorkCalendarLegends(
            list.map {
                it.toEntity()
            }
        )
    }
}
