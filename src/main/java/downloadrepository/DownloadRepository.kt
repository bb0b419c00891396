package downloadrepository

import kotlinx.coroutines.flow.Flow
import result.Result

/** Where downloaded files come from: the file at a URL as a stream of chunks, or why it can't be had. */
interface DownloadRepository {
    suspend fun getRemoteFile(url: String): Result<Flow<ByteArray>>

    /** The same, for a URL that needs the session's bearer [token]. */
    suspend fun getSecuredRemoteFile(url: String, token: String): Result<Flow<ByteArray>>
}
