package app.imagecropper

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.Constraints
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.cropper.presentation.CropAction
import app.cropper.presentation.ImageCropperStateHolder
import app.environments.state.rememberScaffoldState
import app.locale.keys.MessageKey
import app.locale.keys.StringResources
import app.locale.strings.Strings
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.bitmapFactoryExifOrientationStrategy
import coil3.decode.ExifOrientationStrategy
import com.melnenix.library.cropper.presentation.screen.CropResult
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * F9: the cropper shows the route's picture and, on accept, hands back the uri of the saved crop;
 * a crop frame dragged by its corner saves just that part of the picture, and the view model
 * selects the saved JPEG's uri.
 */
@RunWith(AppTestRunner::class)
class ImageCropperTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    // The Compose host activity is the test's own, so the package manager is told of it first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(composeRule)

    @Test
    fun acceptingThePictureHandsBackTheSavedCrop() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val picture = File(context.cacheDir, "photo.png")
        picture.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val texts = Strings(persistentMapOf(MessageKey.ACCEPT to "Accept", MessageKey.CANCEL to "Cancel"))
        val viewModel = ImageCropperViewModel(
            object : StringResources { override val uiStateFlow = MutableStateFlow(texts) },
            SavedStateHandle(mapOf("imageResource" to Uri.fromFile(picture).toString(), "aspectRatio" to 1f)),
            Dispatchers.IO,
        )
        // Coil decodes through BitmapFactory here: Robolectric's default graphics has no ImageDecoder.
        SingletonImageLoader.setUnsafe(
            ImageLoader.Builder(context).bitmapFactoryExifOrientationStrategy(ExifOrientationStrategy.IGNORE).build()
        )
        val results = mutableListOf<CropResult>()
        composeRule.setContent {
            ImageCropperScreenRoot(rememberScaffoldState(), navigationUp = {}, cropImage = { results += it }, viewModel = viewModel)
        }

        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithTextCount("Accept") > 0 }
        composeRule.onNodeWithText("Accept").performClick()
        composeRule.waitUntil(10_000) { results.isNotEmpty() }
        val saved = BitmapFactory.decodeFile(Uri.parse(results.single().uri).path)
        assertEquals(60, saved.width)
        assertEquals(40, saved.height)
        SingletonImageLoader.reset()
    }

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

private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextCount(text: String): Int =
    onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
