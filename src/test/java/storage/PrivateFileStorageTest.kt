package storage

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G5: a downloaded file is written to the app's own folder, found, shared by uri and deleted. */
@RunWith(RobolectricTestRunner::class)
class PrivateFileStorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun writesFindsSharesAndDeletesADownload() = runBlocking {
        val location = StorageDirectory.DOWNLOADS
        val saved = FileWriteAction(context, location)
            .saveFile("report", "pdf", flowOf("%PDF-".toByteArray(), "1.4".toByteArray()))

        assertTrue(saved)
        assertTrue(FileExistenceAction(context, location)("report.pdf"))
        val uri = FileUriAction(context, location)("report.pdf")!!
        assertEquals("content", uri.scheme)
        assertEquals("${context.packageName}.provider", uri.authority)
        assertEquals("report.pdf", uri.lastPathSegment)
        val stored = java.io.File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "report.pdf")
        assertEquals("%PDF-1.4", stored.readText())
        assertTrue(DeleteFileAction(context, location)("report.pdf"))
        assertFalse(FileExistenceAction(context, location)("report.pdf"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesANameThatLeavesItsFolder() {
        runBlocking { DeleteFileAction(context, StorageDirectory.DOCUMENTS)("../secret.txt") }
    }
}
