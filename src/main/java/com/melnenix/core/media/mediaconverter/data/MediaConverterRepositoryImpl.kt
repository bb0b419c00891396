/*
 * Implements MediaConverterRepository by passing each convertVideo call straight to the injected
 * VideoConverter, with input, output and listener unchanged. Koin keeps a single instance.
 */
package com.melnenix.core.media.mediaconverter.data

import converter.VideoConverter
import listener.MediaListener
import org.koin.core.annotation.Single
import repository.MediaConverterRepository

@Single
internal class MediaConverterRepositoryImpl(
    private val videoConverter: VideoConverter
) : MediaConverterRepository {

    override fun convertVideo(input: String, output: String, mediaListener: MediaListener) {
        videoConverter.videoTransform(input, output, mediaListener)
    }
}
