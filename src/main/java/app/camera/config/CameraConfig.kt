/*
 * Defines camera configurations as objects that each carry one CameraFeature, with a default
 * session check that accepts every session, and offers four ready-made presets built from the
 * feature subclasses that Java callers can read as plain static fields.
 */
package app.camera.config

import camera.DynamicRange
import camera.SessionConfig
import camerainfo.CameraInfoInternal
import feature.CameraFeature
import feature.DynamicRangeFeature
import feature.FpsRangeFeature
import feature.ImageFormatFeature
import feature.VideoStabilizationFeature

abstract class CameraConfig {

    abstract val feature: CameraFeature

    // Index of the feature type, computed on first access
    private val lazyValue: Int by lazy {
        // The when has no else branch, so each CameraFeature value needs its own branch here; a
        // new feature value must be given an index before this compiles.
        val index = when (feature) {
            CameraFeature.DYNAMIC_RANGE -> 0
            CameraFeature.FPS_RANGE -> 1
            CameraFeature.VIDEO_STABILIZATION -> 2
            CameraFeature.IMAGE_FORMAT -> 3
        }

        index
    }

    /**
     * Subclasses override this to reject a session for given camera info; the base version accepts
     * every combination.
     */
    open fun isSessionSupported(
        cameraInfoInternal: CameraInfoInternal,
        sessionConfig: SessionConfig,
    ): Boolean = true

    companion object {
        @JvmField
        val hlg10Config: CameraConfig = DynamicRangeFeature(DynamicRange.HLG_10_BIT)

        @JvmField
        val fps60Config: CameraConfig = FpsRangeFeature(60, 60)

        @JvmField
        val previewConfig: CameraConfig = VideoStabilizationFeature(VideoStabilizationFeature.Mode.PREVIEW)

        @JvmField
        val stillImageConfig: CameraConfig = ImageFormatFeature(1)
    }

}
