package app.image4

import androidx.compose.ui.geometry.Offset
import crop.CropBounds
import crop.CropCorners

/**
 * Moves the whole rectangle only if all four shifted corners stay inside bounds; it is never
 * clamped, so its size never changes.
 */
fun CropCorners.moveAllCornersWithin(delta: Offset, bounds: CropBounds): CropCorners {
    val newTopLeft = topLeft + delta
    val newTopRight = topRight + delta
    val newBottomLeft = bottomLeft + delta
    val newBottomRight = bottomRight + delta

    val allPoints = listOf(
        newTopLeft,
        newTopRight,
        newBottomLeft,
        newBottomRight
    )

    for (point in allPoints) {
        if (!bounds.contains(point)) {
            // Movement would push a corner outside bounds; abort and return original.
            return this
        }
    }

    return copy(
        topLeft = newTopLeft,
        topRight = newTopRight,
        bottomLeft = newBottomLeft,
        bottomRight = newBottomRight
    )
}

fun CropCorners.adjustTopRightCornerWithin(newPos: Offset, bounds: CropBounds): CropCorners {
    // newPos is a drag delta added to the current corner, then clamped. For example, topRight
    // (100,10) plus (5,-3) gives (105,7), and topLeft.y and bottomRight.x follow it.
    val clipped = clampToBounds(topRight + newPos, bounds)
    // Keep BL fixed; adjust the neighbouring corners to maintain the rectangle.
    return copy(
        topLeft = topLeft.copy(y = clipped.y),
        topRight = clipped,
        bottomRight = bottomRight.copy(x = clipped.x)
    )
}

/**
 * Same pattern as the top-right case: one neighbour takes the new x, the other takes the new y.
 */
fun CropCorners.adjustBottomLeftCornerWithin(newPos: Offset, bounds: CropBounds): CropCorners {
    val clipped = clampToBounds(bottomLeft + newPos, bounds)
    // Keep TR fixed; adjust the neighbouring corners.
    return copy(
        topLeft = topLeft.copy(x = clipped.x),
        bottomLeft = clipped,
        bottomRight = bottomRight.copy(y = clipped.y)
    )
}

fun CropCorners.adjustBottomRightCornerWithin(newPos: Offset, bounds: CropBounds): CropCorners {
    val clipped = clampToBounds(bottomRight + newPos, bounds)
    // Keep TL fixed; adjust the neighbouring corners.
    return copy(
        topRight = topRight.copy(x = clipped.x),
        bottomLeft = bottomLeft.copy(y = clipped.y),
        bottomRight = clipped
    )
}

fun CropCorners.adjustTopLeftCornerWithin(newPos: Offset, bounds: CropBounds): CropCorners {
    val clipped = clampToBounds(topLeft + newPos, bounds)
    // Keep BR fixed; adjust the neighbouring corners.
    return copy(
        topLeft = clipped,
        topRight = topRight.copy(y = clipped.y),
        bottomLeft = bottomLeft.copy(x = clipped.x)
    )
}
