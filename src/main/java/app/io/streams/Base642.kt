/*
 * Encodes a byte array as Base64 text using the given alphabet. Each full group of three input
 * bytes becomes four characters, and a trailing one or two bytes are padded with '=' to make a
 * final group of four.
 */
package app.io.streams

import app.io.streams.ByteString.Companion.encodeUtf8

private val standardAlphabet
        = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/" .encodeUtf8().toByteArray()

private val urlSafeAlphabet
        = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_" .encodeUtf8().toByteArray()


/**
 * @param map mapping bytes to characters, for example, [urlSafeAlphabet]
 */
fun ByteArray.encode(map: ByteArray = standardAlphabet): String {
    // The output length is rounded up to whole four-character groups, so 4 input bytes give
    // (4+2)/3*4 = 8 output bytes.
    val result = ByteArray((size + 2) / 3 * 4)
    var i = 0
    var j = 0

    // This is the end of the last complete three-byte group. For size 4 it is 3, which leaves one
    // byte for the padded tail.
    val longIndexes = size - size % 3
    while (i < longIndexes) {
        // Masking with 0xFF turns signed bytes into 0..255, so the right shifts never carry a sign
        // bit into the alphabet index.
        val byte0 = this[i++].toInt() and 0xFF
        val byte1 = this[i++].toInt() and 0xFF
        val byte2 = this[i++].toInt() and 0xFF
        result[j++] = map[byte0 shr 2]
        result[j++] = map[byte0 and 0x03 shl 4 or (byte1 shr 4)]
        result[j++] = map[byte1 and 0x0f shl 2 or (byte2 shr 6)]
        result[j++] = map[byte2 and 0x3f]
    }
    // One leftover byte gives two characters plus "==", and two leftover bytes give three
    // characters plus one "=".
    when (size - longIndexes) {
        2 -> {
            val byte0 = this[i++].toInt() and 0xFF
            val byte1 = this[i++].toInt() and 0xFF
            result[j++] = map[byte0 shr 2]
            result[j++] = map[byte0 and 0x03 shl 4 or (byte1 shr 4)]
            result[j++] = map[byte1 and 0x0f shl 2]
            result[j] = '='.code.toByte()
        }
        1 -> {
            val byte0 = this[i].toInt() and 0xFF
            result[j++] = map[byte0 shr 2]
            result[j++] = map[byte0 and 0x03 shl 4]
            result[j++] = '='.code.toByte()
            result[j] = '='.code.toByte()
        }
    }
    return result.toUtf8String()
}
