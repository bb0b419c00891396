package repository

import listener.MediaListener

/** Converts media files (the video converter behind it); results arrive through mediaListener. */
interface MediaConverterRepository {
    fun convertVideo(input: String, output: String, mediaListener: MediaListener)
}
