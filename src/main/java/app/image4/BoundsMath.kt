/*
 * Geometry helpers for crop handles. clampToBounds pins a point inside a rectangle on each axis
 * separately, and isWithinDistance tests straight-line closeness, defaulting to 100.
 */
package app.image4

import androidx.compose.ui.geometry.Offset
import crop.CropBounds

fun clampToBounds(point: Offset, bounds: CropBounds): Offset {
    val clampedX = point.x.coerceIn(bounds.left, bounds.right)
    val clampedY = point.y.coerceIn(bounds.top, bounds.bottom)
    return Offset(clampedX, clampedY)
}

fun Offset.isWithinDistance(other: Offset, maxDistance: Float = 100f) =
    (this - other).getDistance() <= maxDistance
