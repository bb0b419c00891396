package downloaddomain

/** The two ways to download a file: by its plain URL, or by a secured URL with the session. */
interface DownloadManager {
    fun urlDownloader(): DownloadFile

    fun sessionDownloader(): FileStore
}
