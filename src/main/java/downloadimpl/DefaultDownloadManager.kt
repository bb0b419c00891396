/*
 * Returns the two download use cases it was built with, unchanged: the plain-URL one and the token
 * one.
 */
package downloadimpl

import downloaddomain.DownloadFile
import downloaddomain.DownloadManager
import downloaddomain.FileStore

class DefaultDownloadManager(
    private val downloadFile: DownloadFile,
    private val fileStore: FileStore,
) : DownloadManager {
    override fun urlDownloader() = downloadFile

    override fun sessionDownloader() = fileStore
}
