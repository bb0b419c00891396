package downloaddomain

import kotlinx.coroutines.flow.Flow
import result.Result

/** Downloads a file of the company's store, whose URL needs the session's token. */
interface FileStore {
    suspend operator fun invoke(url: String, token: String): Result<Flow<ByteArray>>
}
