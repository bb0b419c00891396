/*
 * Downloads a token-protected file by passing the URL and token straight to
 * DownloadRepository.getSecuredRemoteFile.
 */
package downloadimpl

import downloaddomain.FileStore
import downloadrepository.DownloadRepository

class DefaultFileStore(
    private val downloadRepository: DownloadRepository,
) : FileStore {
    override suspend fun invoke(url: String, token: String) =
        downloadRepository.getSecuredRemoteFile(url, token)
}
