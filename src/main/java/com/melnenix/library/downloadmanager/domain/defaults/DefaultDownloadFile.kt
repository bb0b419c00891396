/*
 * Provides the download use case by passing the URL to the repository, which returns the remote
 * file as a byte flow wrapped in a Result.
 */
package com.melnenix.library.downloadmanager.domain.defaults

import downloaddomain.DownloadFile
import downloadrepository.DownloadRepository
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.Single
import result.Result

@Single
class DefaultDownloadFile(
    private val repository: DownloadRepository
) : DownloadFile {
    override suspend fun invoke(url: String): Result<Flow<ByteArray>> = repository.getRemoteFile(url)
}
