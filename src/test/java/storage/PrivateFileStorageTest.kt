package storage

import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.di.appModule2
import java.io.File
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import com.valtevel.brasarex.AppTestRunner

/** G5: a downloaded file is written to the app's own folder, found, shared by uri and deleted. */
@RunWith(AppTestRunner::class)
class PrivateFileStorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun fileManager(directory: StorageDirectory): FileManager {
        val koin = koinApplication {
            androidContext(context)
            modules(appModule2)
        }.koin
        val factory = koin.get<(StorageLocation, StorageDirectory) -> FileManager>()
        return factory(StorageLocation.EXTERNAL_PRIVATE, directory)
    }

    @Test
    fun writesFindsSharesAndDeletesADownload() = runBlocking {
        val manager = fileManager(StorageDirectory.DOWNLOADS)
        val saved = manager.writer()
            .write("report", "pdf", flowOf("%PDF-".toByteArray(), "1.4".toByteArray()))

        assertTrue(saved)
        assertTrue(manager.checkFileExistence()("report.pdf"))
        val uri = manager.uriProvider()("report.pdf")!!
        assertEquals("content", uri.scheme)
        assertEquals("${context.packageName}.provider", uri.authority)
        assertEquals("report.pdf", uri.lastPathSegment)
        val stored = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.pdf")
        assertEquals("%PDF-1.4", stored.readText())
        assertTrue(manager.deleter()("report.pdf"))
        assertFalse(manager.checkFileExistence()("report.pdf"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesANameThatLeavesItsFolder() {
        runBlocking { fileManager(StorageDirectory.DOCUMENTS).deleter()("../secret.txt") }
    }
}
