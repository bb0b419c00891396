/*
 * Turns the content text and format name passed in saved state into a barcode bitmap held in
 * PostCardState.card, and lets the user save it to Downloads or close the screen. initialize
 * copies the launch values into state and starts generation on the injected dispatcher. onAction
 * routes clicks either to saveImage, which reads card from state, or to a Dismissed event. One-off
 * outcomes go out through eventFlow rather than state. A download writes nothing until generation
 * has set card.
 */
package barcode

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.locale.keys.MessageKey
import app.locale.keys.StringResources
import util.hasValue
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import barcodeformat.BarcodeFormat
import generatebarcode.GenerateBarcode
import base.BaseViewModel

/**
 * Reads the launch data in [initialize], then calls [generateBarcode] to render [PostCardState.card] from
 * [PostCardState.content] and [PostCardState.format]. The [Bitmap] can then be saved using [saveImage].
 */
class BarcodeViewModel(
    private val context: Context,
    strings: StringResources,
    savedStateHandle: SavedStateHandle,
    private val generateBarcode: GenerateBarcode,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel<PostCardState>(PostCardState(), strings) {

    /** The [String] to convert */
    private val content: String? = savedStateHandle["content"]

    /** The name of the [BarcodeFormat] */
    private val formatName: String? = savedStateHandle["formatName"]

    /** Flow of one-off events */
    private val _eventFlow = MutableSharedFlow<PostCardEvent>()
    /**
     * Has no replay, so an event emitted while nothing collects is lost.
     */
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Estimate [Bitmap] width for CODE_39, whose width varies with the length of [content].
     *
     * @param content [String] The text to encode
     *
     * @return Int
     */
    private fun estimateWidth(content: String): Int = (content.length + 2) * 30 + content.length * 2 + 44

    /**
     * Generate the barcode when the state has a format and content to convert
     */
    private fun generateBarcode() {
        // Work runs on the injected dispatcher, and the result is written back to state when it
        // finishes.
        viewModelScope.launch(dispatcher) {
            // If either format or content is still null in state, nothing is generated and card
            // stays as it was.
            state.value.format?.let { bf ->
                state.value.content?.let { c ->
                    val width = if (bf == BarcodeFormat.CODE_39) {
                        // Width comes from the saved-state content field rather than c. For "ABC",
                        // (3+2)*30 + 3*2 + 44 = 200. A null field gives 0.
                        content?.run { estimateWidth(this) } ?: 0
                    } else {
                        // Every format other than CODE_39 gets a fixed width of 500.
                        500
                    }

                    state.value = state.value.copy(card = generateBarcode.invoke(c, bf, width))
                }
            }
        }
    }

    /**
     * Save barcode [Bitmap] to the downloads folder
     */
    private fun saveImage() {
        // Without a generated card, saveImage neither writes a file nor emits a message.
        state.value.card?.let { img ->
            viewModelScope.launch {

                // Names the file after the current time in milliseconds.
                val filename = "${System.currentTimeMillis()}.png"
                var fos: OutputStream? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    context.contentResolver.also { resolver ->
                        val contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                            // IS_PENDING 1 keeps the entry hidden from other apps while the bitmap
                            // is being written.
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        }

                        // insert may return null. The stream and the update are then skipped, but
                        // the message below is still emitted.
                        val imageUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                        fos = imageUri?.let { resolver.openOutputStream(it) }
                        fos?.use {
                            img.compress(Bitmap.CompressFormat.PNG, 100, it)
                        }

                        // Clearing first makes the update change only IS_PENDING, which publishes
                        // the finished file.
                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        imageUri?.let { resolver.update(it, contentValues, null, null) }
                    }
                } else {
                    // Before Q, the file is written directly into the public Downloads directory,
                    // which is created if it is absent.
                    val imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!imageDir.exists()) imageDir.mkdirs()
                    val image = File(imageDir, filename)
                    fos = FileOutputStream(image)
                    fos?.use {
                        img.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                }

                // Emitted after either branch, whether or not any bytes were written.
                _eventFlow.emit(PostCardEvent.ShowMessage(message = state.value.strings[MessageKey.DOC_DOWNLOADED]))
            }
        }
    }

    fun initialize() {
        // valueOf throws if formatName matches no BarcodeFormat constant.
        if (formatName.hasValue() && content.hasValue()) {
            state.value = state.value.copy(content = content, format = BarcodeFormat.valueOf(formatName!!))
        }
        // Called even when the launch data was missing. Generation then does nothing because state
        // has no format or content.
        generateBarcode()
    }

    fun onAction(action: PostCardAction) {
        when (action) {
            PostCardAction.CloseClicked -> {
                viewModelScope.launch {
                    _eventFlow.emit(PostCardEvent.Dismissed)
                }
            }

            PostCardAction.DownloadClicked -> saveImage()
        }
    }
}
