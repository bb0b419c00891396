/*
 * Maps a crop rectangle drawn over a centred, letterboxed preview back to source pixels and cuts
 * that region out. It also builds rotated or colour-filtered bitmaps from an image.
 * computeFitTransform is the shared basis: it scales the image uniformly to fit a container and
 * centres it. cropBitmap inverts that mapping, and computeFitBounds turns it into the on-screen
 * rectangle the image occupies.
 */
package app.image4

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import crop.CropBounds
import crop.FitTransform
import crop.RotationDegrees
import logging.Logger
import kotlin.math.min
import kotlin.math.roundToInt

fun ImageBitmap.cropBitmap(cropRect: Rect, containerWidth: Float, containerHeight: Float): Bitmap? {
    // Uses the same fit as the preview, so container coordinates map back to pixels by subtracting
    // the offset and dividing by the scale.
    val transform = computeFitTransform(containerWidth, containerHeight)

    // Example: a 1000x500 image in a 500x500 container has scale 0.5 and offsetY 125, so a crop
    // top of 175 maps to (175 - 125) / 0.5 = 100.
    val rawLeft = (cropRect.left - transform.offsetX) / transform.scale
    val rawTop = (cropRect.top - transform.offsetY) / transform.scale
    val rawRight = (cropRect.right - transform.offsetX) / transform.scale
    val rawBottom = (cropRect.bottom - transform.offsetY) / transform.scale

    // Parts of the rectangle outside the image area are trimmed to the pixel edges.
    val left = rawLeft.roundToInt().coerceIn(0, width)
    val top = rawTop.roundToInt().coerceIn(0, height)
    val right = rawRight.roundToInt().coerceIn(0, width)
    val bottom = rawBottom.roundToInt().coerceIn(0, height)

    val cropLeft = left
    val cropTop = top
    // The minimum of 1 avoids a zero-sized request. If left equals width, left + 1 exceeds the
    // bitmap, createBitmap throws, and the function returns null.
    val cropW = (right - left).coerceIn(1, width)
    val cropH = (bottom - top).coerceIn(1, height)

    return try {
        Bitmap.createBitmap(asAndroidBitmap(), cropLeft, cropTop, cropW, cropH)
    } catch (e: IllegalArgumentException) {
        Logger.error(throwable = e)
        null
    }
}

fun ImageBitmap.rotateBitmap(rotation: RotationDegrees): ImageBitmap {
    val preservation = asAndroidBitmap()
    val matrix = Matrix().apply {
        val degrees = when (rotation) {
            RotationDegrees.DEGREE_0 -> 0f
            RotationDegrees.DEGREE_90 -> 90f
            RotationDegrees.DEGREE_180 -> 180f
            RotationDegrees.DEGREE_270 -> 270f
        }
        // Rotation about the origin is fine because createBitmap recomputes the output bounds, so
        // 90 and 270 swap width and height.
        postRotate(degrees)
    }

    val rotated = Bitmap.createBitmap(
        preservation, 0, 0, preservation.width, preservation.height,
        matrix, true
    )

    return rotated.asImageBitmap()
}

fun ImageBitmap.adjustContrast(contrast: Float, saturation: Float): ImageBitmap {
    val source = asAndroidBitmap()
    val config = source.config
    // A null config means no canvas is created, and the original image is returned unchanged.
    val result = config?.let { Bitmap.createBitmap(source.width, source.height, it) }
    val canvas = result?.let { Canvas(it) }
    val paint = Paint().apply {
        val cm = ColorMatrix()
        // Scales red, green and blue equally by saturation and adds contrast as a constant offset
        // on the 0-255 scale, leaving alpha alone. With saturation 1.2 and contrast 10, red 100
        // becomes 130.
        cm.set(
            floatArrayOf(
                saturation, 0f, 0f, 0f, contrast,
                0f, saturation, 0f, 0f, contrast,
                0f, 0f, saturation, 0f, contrast,
                0f, 0f, 0f, 1f, 0f
            )
        )
        colorFilter = ColorMatrixColorFilter(cm)
    }
    canvas?.drawBitmap(source, 0f, 0f, paint)
    return result?.let { it.asImageBitmap() } ?: this
}

fun ImageBitmap.computeFitTransform(
    containerW: Float,
    containerH: Float
): FitTransform {
    val imageW = width.toFloat()
    val imageH = height.toFloat()
    // The smaller ratio keeps the whole image inside the container. For 1000x500 in 500x500, this
    // gives min(0.5, 1) = 0.5.
    val scale = min(containerW / imageW, containerH / imageH)
    val width = imageW * scale
    val height = imageH * scale
    val offsetX = (containerW - width) / 2f
    val offsetY = (containerH - height) / 2f
    return FitTransform(scale, width, height, offsetX, offsetY)
}

/**
 * The image occupies this rectangle in container coordinates.
 */
fun ImageBitmap.computeFitBounds(containerW: Float, containerH: Float): CropBounds {
    val transform = computeFitTransform(containerW, containerH)
    return CropBounds(
        left = transform.offsetX,
        top = transform.offsetY,
        right = transform.offsetX + transform.width,
        bottom = transform.offsetY + transform.height
    )
}
