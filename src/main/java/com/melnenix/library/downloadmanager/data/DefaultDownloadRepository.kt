/*
 * Implements DownloadRepository by passing each call unchanged to the remote datasource, returning
 * its Result-wrapped flow of byte arrays with no caching or mapping.
 */
package com.melnenix.library.downloadmanager.data

import downloadremote.DownloadRemoteDatasource
import downloadrepository.DownloadRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultDownloadRepository(
    private val remote: DownloadRemoteDatasource,
) : DownloadRepository {

    override suspend fun getRemoteFile(
        url: String,
    ): Result<Flow<ByteArray>> = remote.getRemoteFile(url)

    /**
     * The token is only forwarded; how it is applied is left to the datasource.
     */
    override suspend fun getSecuredRemoteFile(
        url: String,
        token: String,
    ): Result<Flow<ByteArray>> = remote.getSecuredRemoteFile(url, token)
}
