/*
 * Copies an encoder's output into a heap buffer of the same capacity, so the frame can be kept
 * after the codec reuses its own buffer. put copies the bytes from the source's position to its
 * limit and moves the source's position forward. flip then makes the copy readable from 0 to the
 * copied length.
 */
package app.media.codec

import android.media.MediaCodec
import java.nio.ByteBuffer

class EncodedFrame(
    val trackIndex: Int,
    buffer: ByteBuffer,
    info: MediaCodec.BufferInfo
) {
    val buffer: ByteBuffer = ByteBuffer.allocate(buffer.capacity())
    val bufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()

    init {
        // The offset is 0 because the copied bytes start at the beginning of the new buffer.
        bufferInfo.set(
            0,
            info.size,
            info.presentationTimeUs,
            info.flags
        )
        this.buffer.put(buffer)
        this.buffer.flip()
    }
}
