package com.melnenix.library.downloadmanager.domain.defaults

import actions.UserInfoAction
import downloads.DownloadRepository
import org.koin.core.annotation.Single
import results.Result

@Single
class DefaultDownloadFile(
    private val repository: DownloadRepository
) : UserInfoAction {
    /**
     * Hands the URL to the repository and returns its Result unchanged, with no checks here.
     */
    override suspend fun invoke(url: String): Result = repository.getRemoteFile(url)
}
