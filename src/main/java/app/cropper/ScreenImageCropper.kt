/*
 * Navigation route that opens the image cropper for one image, and is serializable so it can be
 * passed as a destination.
 */
package app.cropper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import navigation.NavigationDestination

/**
 * The fixed serial name keeps the encoded route identifier stable even if this class moves
 * package.
 */
@Serializable
@SerialName("com.melnenix.library.cropper.routes.CropperRoutes.ScreenImageCropper")
data class ScreenImageCropper(
    val imageResource: String,
    val aspectRatio: Float = 1.0f, // Default to square aspect ratio
) : NavigationDestination
