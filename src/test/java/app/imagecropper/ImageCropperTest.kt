package app.imagecropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Constraints
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.cropper.presentation.CropAction
import app.cropper.presentation.ImageCropperStateHolder
import app.locale.keys.StringResources
import app.locale.strings.Strings
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import java.io.File

/**
 * F9: the user drags the crop frame's corner and accepts; the cropped part of the image is saved as
 * a JPEG and its uri goes back to the caller as the cropper's selection.
 */
@RunWith(AppTestRunner::class)
class ImageCropperTest {

    @Test
    fun draggingACornerAndAcceptingSavesTheCropAndSelectsItsUri() = runBlocking {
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

        val viewModel = ImageCropperViewModel(
            object : StringResources { override val uiStateFlow = MutableStateFlow(Strings()) },
            SavedStateHandle(mapOf("imageResource" to "file:///photo.jpg", "aspectRatio" to 1f)),
            Dispatchers.Unconfined,
        )
        viewModel.loadImage()
        assertEquals("file:///photo.jpg", viewModel.state.value.imageUri)
        val selected = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { viewModel.events.first() }
        viewModel.handleAction(CropperEvent.Select(saved.uri))
        assertEquals(ImageCropperEffect.Selected(saved.uri), selected.await())
    }
}
