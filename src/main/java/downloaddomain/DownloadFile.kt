package downloaddomain

import kotlinx.coroutines.flow.Flow
import result.Result

/** Downloads the file at a public URL. */
interface DownloadFile {
    suspend operator fun invoke(url: String): Result<Flow<ByteArray>>
}
