package app.imagecropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Constraints
import androidx.test.core.app.ApplicationProvider
import app.cropper.presentation.CropAction
import app.cropper.presentation.ImageCropperStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import java.io.File

/**
 * The Compose cropper's rule (the crop frame over the picture): a frame dragged by its corner saves
 * just that part of the picture, at the picture's own scale.
 */
@RunWith(AppTestRunner::class)
class ImageCropperTest {

    @Test
    fun draggingACornerSavesJustThatPartOfThePicture() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A 200x100 picture in a 400x200 frame fills it at twice its size.
        val picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).asImageBitmap()
        val events = mutableListOf<CropperEvent>()
        val holder = ImageCropperStateHolder(picture, { events += it }, this, Dispatchers.Unconfined)
        holder.resetCrop(Constraints.fixed(400, 200))
        assertEquals(Offset(400f, 200f), holder.cornerOffsets.bottomRight)

        // Grab the bottom-right corner and drag it to the frame's centre.
        holder.handleAction(CropAction.OnDraggingCornerChange(Offset(395f, 195f)))
        holder.handleAction(CropAction.OnDrag(Offset(-200f, -100f)))
        holder.handleAction(CropAction.OnDraggingCornerChange(null))
        assertEquals(Offset(200f, 100f), holder.cornerOffsets.bottomRight)
        assertEquals(Offset(200f, 0f), holder.cornerOffsets.topRight)

        holder.handleAction(CropAction.OnCropImageClick(context))
        val saved = events.single() as CropperEvent.SaveImage
        val file = File(Uri.parse(saved.uri).path!!)
        assertTrue(file.length() > 0)
        // The top-left quarter of the picture.
        val cropped = BitmapFactory.decodeFile(file.path)
        assertEquals(100, cropped.width)
        assertEquals(50, cropped.height)
    }
}
