package converter

import listener.MediaListener

/** Converts the video file at input into output, reporting through mediaListener. */
interface VideoConverter {
    fun videoTransform(input: String, output: String, mediaListener: MediaListener)
}
