package com.valtevel.brasarex.ui.wall.dalraVo.base

import storage.FileManager
import storage.StorageDirectory
import storage.StorageLocation
import am.SessionIdProvider
import android.net.Uri
import com.valtevel.brasarex.beans.Document
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import result.Result
import loading.LoadingCallback
import downloaddomain.DownloadManager

@Single
/**
 * Kontroller class for the Documentary Area View.
 * Manages most of the non-UI logic.
 *
 * @param[legacy] reference to former documentary area custom listener
 */
class DalraVoKontroller(private val legacy: LoadingCallback?) : KoinComponent {

    private val getSessionId: SessionIdProvider by inject()

    private val downloadManager: DownloadManager by inject()

    private val fileManagerFactory: (StorageLocation, StorageDirectory) -> FileManager by inject()

    /**
     * Built on first use. Prepared and viewed documents go to private storage, while downloads go
     * to public storage.
     */
    internal val privateFileman: FileManager by lazy {
        fileManagerFactory(StorageLocation.EXTERNAL_PRIVATE, StorageDirectory.DOWNLOADS)
    }

    internal val publicFileman: FileManager by lazy {
        fileManagerFactory(StorageLocation.EXTERNAL_PUBLIC, StorageDirectory.DOWNLOADS)
    }

    /**
     * Every public method runs its file and network work on this dispatcher inside runBlocking, so
     * a caller on the main thread waits for it to finish.
     */
    private val dispatcher: CoroutineDispatcher by inject(named("ioDispatcher"))

    /**
     * Downloads the document through its secure URL along with the session id when it has one,
     * or through its plain URL otherwise.
     */
    private suspend fun getDownloadFlow(document: Document) =
        if (document.urlSecure.isNotEmpty()) {
            // An empty urlSecure falls back to the plain url. The session id is fetched again on
            // every secure download.
            downloadManager.sessionDownloader().invoke(
                document.urlSecure,
                getSessionId()
            )
        } else {
            downloadManager.urlDownloader().invoke(document.url)
        }

    /**
     * Deletes the document from the public app storage
     *
     * @param[fileName] identifier key of the target file
     */
    fun deleteDocument(fileName: String, isAdapterNotified: Boolean) {
        // The calling thread blocks until the deletion finishes, so the listener is notified only
        // after the file is gone.
        runBlocking(dispatcher) {
            publicFileman.deleter().invoke(fileName)
        }

        if (isAdapterNotified) {
            legacy?.notifyChanged()
        }
    }

    /**
     * Downloads the document to the public app storage. Returns a flag indicating whether
     * the download and writing processes finished successfully.
     *
     * @param[document] object model of the target file
     *
     * @return `true` if the operations finished successfully; `false` otherwise
     */
    fun downloadDocument(document: Document) = runBlocking(dispatcher) {

        // An existing public copy returns false before any download starts, so callers get the
        // same false for "already there" as for a failed download.
        if (publicFileman.checkFileExistence().invoke(document.nameCache)) {
            return@runBlocking false
        }

        val result = getDownloadFlow(document)
        when (result) {
            is Result.Error -> return@runBlocking false
            is Result.Success -> {
                publicFileman.writer().write(
                    document.nameCache,
                    document.type,
                    result.data
                )
            }
        }

        return@runBlocking true
    }

    /**
     * Returns a flag indicating whether the file exists inside the public app storage.
     *
     * @param[fileName] identifier key of the target file
     *
     * @return `true` if the file exists inside the storage; `false` otherwise
     */
    fun isFileOnDownloads(fileName: String) = runBlocking(dispatcher) {
        publicFileman.checkFileExistence().invoke(fileName)
    }

    /**
     * Checks whether the given document is already set up in the private app storage.
     *
     * @param[fileName] identifier key of the target file
     */
    fun isFilePrepared(fileName: String) = runBlocking(dispatcher) {
        privateFileman.checkFileExistence().invoke(fileName)
    }

    /**
     * Returns the string form of the [Uri] of the document in the public app storage.
     *
     * @param[document] object model of the target file
     */
    fun obtainDownloadedFile(document: Document) = runBlocking(dispatcher) {
        publicFileman.uriProvider().invoke(document.nameCache).toString()
    }

    /**
     * Returns the string form of the [Uri] of the document in the private app storage.
     *
     * @param[document] object model of the target file
     */
    fun obtainPreparedFile(document: Document) = runBlocking(dispatcher) {
        privateFileman.uriProvider().invoke(document.nameCache).toString()
    }

    /**
     * Tries to prepare the document internally for further reading operations.
     * The preparation process involves downloading the file and storing it into
     * the private app storage.
     * Returns a flag indicating whether the process finished successfully.
     *
     * @param[document] object model of the target file
     *
     * @return `true` if the file was prepared successfully; `false` otherwise
     */
    fun prepareDocument(document: Document) = runBlocking(dispatcher) {

        // A document already in private storage is not downloaded again and yields false, the same
        // value as a failed download.
        if (privateFileman.checkFileExistence().invoke(document.nameCache)) {
            return@runBlocking false
        }
        val result = getDownloadFlow(document)
        when (result) {
            is Result.Error -> return@runBlocking false
            is Result.Success -> {
                privateFileman.writer().write(
                    document.nameCache,
                    document.type,
                    result.data
                )
            }
        }

        return@runBlocking true
    }

    /**
     * Initiates a hybrid search-and-read operation, which takes belongings from private storage
     * whenever it is possible, or, if not, downloading the document to that location previously.
     * The resulting [Uri] is handed to the listener.
     *
     * @see prepareDocument
     *
     * @param[document] object model of the target file
     */
    fun viewDocument(document: Document) {
        val uri = runBlocking(dispatcher) {
            // An existing private copy is reused without any download. Otherwise the file is
            // fetched, written to private storage, and its Uri is read back from there.
            if (privateFileman.checkFileExistence().invoke(document.nameCache)) {
                privateFileman.uriProvider().invoke(document.nameCache)
            } else {
                // A download error ends the block with null, so the listener is never told about
                // this document.
                when (val result = getDownloadFlow(document)) {
                    is Result.Error -> return@runBlocking null
                    is Result.Success -> {
                        privateFileman.writer().write(document.nameCache, document.type, result.data)
                    }
                }
                privateFileman.uriProvider().invoke(document.nameCache)
            }
        }
        // Only a non-null Uri reaches the listener, and nothing happens when no listener was
        // given.
        uri?.let { legacy?.onDocumentUri(it, document) }
    }
}
