package app.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * One page of an open PDF. Its bitmap is rendered while the page is shown (attach) and dropped
 * when it leaves (detach). The renderer opens one page at a time, so renders share the mutex.
 */
class PdfPage(
    index: Int,
    private val renderer: PdfRenderer,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val mutex: Mutex,
) {
    val id: Int = index

    private val width: Int
    private val height: Int

    init {
        renderer.openPage(index).use {
            width = it.width
            height = it.height
        }
    }

    /** Width over height, so the page keeps its shape before its bitmap is drawn. */
    val aspectRatio: Float = if (height > 0) width.toFloat() / height else 1f

    private val mutableBitmap = MutableStateFlow<Bitmap?>(null)
    val bitmap: StateFlow<Bitmap?> = mutableBitmap.asStateFlow()

    private var job: Job? = null

    fun attach() {
        if (job != null || mutableBitmap.value != null) return
        job = scope.launch(dispatcher) {
            mutex.withLock {
                // Twice the page's size in points keeps text sharp at the normal zoom.
                val rendered = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888)
                rendered.eraseColor(Color.WHITE)
                renderer.openPage(id).use {
                    it.render(rendered, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
                if (!isActive) rendered.recycle() else {
                    mutableBitmap.value = rendered
                    // A detach that ran after the check above may not have seen this bitmap.
                    if (!isActive && mutableBitmap.compareAndSet(rendered, null)) rendered.recycle()
                }
            }
        }
    }

    fun detach() {
        job?.cancel()
        job = null
        val shown = mutableBitmap.value
        mutableBitmap.value = null
        shown?.recycle()
    }

    fun close() = detach()
}
