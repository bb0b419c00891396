/*
 * Converts a local video file to H.264 video and AAC audio through LiTr's MediaTransformer.
 * videoTransform first reads the source's width, height and rotation with MediaMetadataRetriever,
 * then builds a fixed target video format sized 1280x720 or 720x1280 to match the source
 * orientation. It also builds a fixed audio format and queues the job. Progress and outcome come
 * back asynchronously through TransformListenerAdapter, which forwards each transformer callback
 * to the caller's MediaListener.
 */
package com.melnenix.core.media.mediaconverter.data.videoconverter

import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import converter.VideoConverter
import listener.MediaListener
import org.koin.core.annotation.Single
import com.linkedin.android.litr.MediaTransformer
import com.linkedin.android.litr.TransformationListener
import com.linkedin.android.litr.analytics.TrackTransformationInfo
import logging.Logger
import java.io.File

@Single
class VideoConverterImpl(private val transformer: MediaTransformer) : VideoConverter {

    companion object {
        /**
         * Every call is submitted under this one id.
         */
        private const val REQUEST_ID = "videoTransform"
    }

    /**
     * Metadata is read synchronously before the job is queued, and the trailing null leaves the
     * transformation options unset.
     */
    override fun videoTransform(input: String, output: String, mediaListener: MediaListener) {
        transformer.transform(
            REQUEST_ID,
            Uri.fromFile(File(input)),
            output,
            getVideoFormat(getMetadata(input)),
            getAudioFormat(),
            getListener(mediaListener),
            null
        )
    }

    private fun getListener(mediaListener: MediaListener) = TransformListenerAdapter(mediaListener)

    /**
     * Orientation follows the source: a 1920x1080 source gets 1280x720 and a 1080x1920 source gets
     * 720x1280, while a square source counts as horizontal. The source rotation is copied so the
     * output keeps the same display orientation.
     */
    private fun getVideoFormat(metaData: VideoMetaData): MediaFormat = MediaFormat().apply {

        val horizontal = metaData.isHorizontal
        val width = if (horizontal) 1280 else 720
        val height = if (horizontal) 720 else 1280

        setString(MediaFormat.KEY_MIME, "video/avc")
        setInteger(MediaFormat.KEY_WIDTH, width)
        setInteger(MediaFormat.KEY_HEIGHT, height)
        setInteger(MediaFormat.KEY_ROTATION, metaData.rotation)
        // 2.5 Mbit/s at 30 fps, with a key frame every second.
        setInteger(MediaFormat.KEY_BIT_RATE, 2500000)
        setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
    }

    /**
     * Audio is always mono at 44.1 kHz and 128 kbit/s, whatever the source audio is.
     */
    private fun getAudioFormat(): MediaFormat = MediaFormat().apply {

        setString(MediaFormat.KEY_MIME, "audio/mp4a-latm")
        setInteger(MediaFormat.KEY_BIT_RATE, 128 * 1000)
        setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1)
        setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100)
    }

    /**
     * The retriever is released on both the failure path and the success path.
     */
    private fun getMetadata(input: String): VideoMetaData {
        val metadataRetriever = MediaMetadataRetriever()
        try {
            metadataRetriever.setDataSource(input)
        } catch (e : IllegalArgumentException){
            Logger.log(VideoConverterImpl::class.simpleName, throwable = e)
            metadataRetriever.release()
            return VideoMetaData(0,0,0)
        }


        val width = metadataRetriever.getMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val height = metadataRetriever.getMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        val rotation = metadataRetriever.getMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

        metadataRetriever.release()

        return VideoMetaData(width, height, rotation)
    }

    /**
     * A missing key maps to 0, but a value that is present and not numeric makes toInt throw
     * NumberFormatException.
     */
    private fun MediaMetadataRetriever.getMetadata(keyCode: Int): Int =
        extractMetadata(keyCode)?.toInt() ?: 0

    /**
     * isHorizontal is computed from width and height unless a caller passes it explicitly.
     */
    data class VideoMetaData(
        val width: Int,
        val height: Int,
        val rotation: Int,
        val isHorizontal: Boolean = width >= height
    )


    /**
     * Maps LiTr callbacks one to one onto MediaListener and drops the sourceFormats track info. A
     * failure that may be null is passed on unchanged.
     */
    private class TransformListenerAdapter(private val mediaListener: MediaListener) :
        TransformationListener {

        override fun onStarted(id: String) =
            mediaListener.onStart(id)

        override fun onProgress(id: String, progress: Float) =
            mediaListener.onProgress(id, progress)

        override fun onError(id: String, failure: Throwable?, sourceFormats: List<TrackTransformationInfo>?) =
            mediaListener.onFailure(id, failure)

        override fun onCompleted(id: String, sourceFormats: List<TrackTransformationInfo>?) =
            mediaListener.onSuccess(id)

        override fun onCancelled(id: String, sourceFormats: List<TrackTransformationInfo>?) =
            mediaListener.onCancel(id)
    }
}
