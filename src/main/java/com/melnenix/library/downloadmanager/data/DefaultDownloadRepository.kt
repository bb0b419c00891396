package com.melnenix.library.downloadmanager.data

import domain.DownloadRepository
import model.Result
import org.koin.core.annotation.Single
import remote.DownloadRemoteDataSource

/**
 * Koin keeps one instance. Both calls go straight to the remote source, with no caching or retry.
 */
@Single
class DefaultDownloadRepository(
    private val remote: DownloadRemoteDataSource,
) : DownloadRepository {

    override suspend fun getRemoteFile(
        url: String,
    ): Result = remote.getRemoteFile(url)

    override suspend fun getSecuredRemoteFile(
        url: String,
        token: String,
    ): Result = remote.getSecuredRemoteFile(url, token)
}
