/*
 * Shows the holder's image stretched to fill the available box and overlays a crop frame drawn
 * from the holder's corner offsets. When the box's constraints change, the holder resets its crop
 * for the new size before the frame is relied on. The frame dims everything outside the crop
 * rectangle, outlines the rectangle in white and marks each corner with a white circle.
 */
package app.cropper.presentation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import crop.CropCorners

@Composable
fun SimpleImageCropper(
    stateHolder: ImageCropperStateHolder,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Recompute the crop area whenever the available space changes
        LaunchedEffect(constraints) {
            // Constraints are in pixels, the same units the Canvas uses for the corner offsets; a
            // change of constraints cancels the running effect and launches a new one.
            stateHolder.resetCrop(constraints)
        }

        Image(
            bitmap = stateHolder.image,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // Declared after Image, so the frame draws on top of it.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCropFrame(this, stateHolder.cornerOffsets)
        }
    }
}

private fun drawCropFrame(
    drawScope: DrawScope,
    cropCorners: CropCorners,
) {
    //Shared shapes
    val cropRect = Rect(cropCorners.topLeft, cropCorners.bottomRight)

    // Full canvas minus the crop rect leaves a band; for a 1000x800 canvas and a crop from
    // (100,100) to (900,700), the dimmed band is 100 px wide on every side.
    val fullArea =
        Path().apply {
            addRect(
                Rect(
                    Offset.Zero,
                    Size(drawScope.size.width, drawScope.size.height),
                ),
            )
        }
    val cropArea = Path().apply { addRect(cropRect) }

    // Dimmed overlay everywhere outside the crop rectangle
    val cropFrame =
        Path.combine(
            operation = PathOperation.Difference,
            path1 = fullArea,
            path2 = cropArea,
        )
    drawScope.drawPath(
        path = cropFrame,
        color = Color.Black.copy(alpha = 0.5f),
        style = Fill,
        blendMode = BlendMode.SrcOver,
    )

    //main crop frame
    drawScope.drawRect(
        color = Color.White,
        topLeft = cropCorners.topLeft,
        size = Size(
            (cropCorners.topRight.x - cropCorners.topLeft.x),
            (cropCorners.bottomLeft.y - cropCorners.topLeft.y)
        ),
        style = Stroke(4f),
    )

    //corner handles
    drawCorner(drawScope, cropCorners.topLeft)
    // Handles come after the white outline, so they cover its corners.
    drawCorner(drawScope, cropCorners.topRight)
    drawCorner(drawScope, cropCorners.bottomLeft)
    drawCorner(drawScope, cropCorners.bottomRight)
}

private fun drawCorner(drawScope: DrawScope, center: Offset) {
    // A 25 px radius filled circle centred on the corner, so half of it lies outside the crop
    // rectangle.
    drawScope.drawCircle(Color.White, 25f, center)
}
