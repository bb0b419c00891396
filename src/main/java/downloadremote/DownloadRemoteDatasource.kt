package downloadremote

import kotlinx.coroutines.flow.Flow
import result.Result

/** Fetches a file over HTTP as a stream of chunks, after checking that the URL answers. */
interface DownloadRemoteDatasource {
    suspend fun getRemoteFile(url: String): Result<Flow<ByteArray>>

    suspend fun getSecuredRemoteFile(url: String, token: String): Result<Flow<ByteArray>>
}
