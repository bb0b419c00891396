package storage

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import com.valtevel.brasarex.AppTestRunner

/** The app's file storage (its Koin's file managers): a stored file is deleted by name; a name that leaves its folder is refused. */
@RunWith(AppTestRunner::class)
class PrivateFileStorageTest {

    private fun fileManager(directory: StorageDirectory): FileManager =
        KoinJavaComponent.getKoin().get<(StorageLocation, StorageDirectory) -> FileManager>()(StorageLocation.EXTERNAL_PRIVATE, directory)

    @Test
    fun deletesAStoredFileAndRefusesANameThatLeavesItsFolder() = runBlocking {
        val manager = fileManager(StorageDirectory.DOWNLOADS)
        assertTrue(manager.writer().write("report", "pdf", flowOf("%PDF-1.4".toByteArray())))
        assertTrue(manager.deleter()("report.pdf"))
        assertFalse(manager.checkFileExistence()("report.pdf"))

        val refused = runCatching { fileManager(StorageDirectory.DOCUMENTS).deleter()("../secret.txt") }
        assertTrue(refused.exceptionOrNull() is IllegalArgumentException)
    }
}
