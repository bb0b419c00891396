/*
 * Forwards a request to convert the video at the input path into the output path to the
 * repository, returning its result, with progress reported through mediaListener.
 */
package com.melnenix.core.media.mediaconverter.domain.usecases

import listener.MediaListener
import repository.MediaConverterRepository
import org.koin.core.annotation.Single

@Single
class ConvertVideoUseCase(private val repository: MediaConverterRepository){

    operator fun invoke(input: String, output: String, mediaListener : MediaListener) =
        repository.convertVideo(input, output, mediaListener)
}
