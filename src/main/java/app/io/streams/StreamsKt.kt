package app.io.streams

import app.io.sockets.SocketTimeout
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

/**
 * Returns a sink that writes to `this` file. Bytes are appended to the file if it already
 * exists and `append` is true. If `append` is false the file is either created empty or else it
 * is truncated and all of its prior data is discarded.
 *
 * @throws FileNotFoundException if the file exists but is a directory rather than a regular file, does
 *     not exist but cannot be created, or cannot be opened for any other reason.
 */
fun File.sink(append: Boolean = false): Sink = FileOutputStream(this, append).sink()


/**
 * Returns a sink that writes to `this` stream.
 */
fun OutputStream.sink(): Sink = OutputSink(this, Timeout())


/**
 * Returns a sink that writes to the socket's output stream, guarded by a timeout bound to the socket.
 */
@Throws(IOException::class)
fun Socket.sink() : Sink {
    // One SocketTimeout serves as the raw sink's timeout and also wraps that sink, so every write
    // is timed against this socket.
    return SocketTimeout(this).run {
        sink(OutputSink(getOutputStream(), this))
    }
}

/**
 * Returns a source that reads from `this` file.
 *
 * @throws FileNotFoundException if the file does not exist or cannot be opened for any reason.
 */
fun File.source() : Source= InputSource(FileInputStream(this), Timeout.NONE)

/**
 * Returns a source that reads from `this` stream.
 */
fun InputStream.source(): Source = InputSource(this , Timeout())

/**
 * Returns a source that reads from the socket's input stream, guarded by a timeout bound to the socket.
 */
@Throws(IOException::class)
fun Socket.source() : Source = SocketTimeout(this).let{
        // The same SocketTimeout guards the raw source and wraps it, which binds reads to this
        // socket. File sources instead use Timeout.NONE.
        it.source(InputSource(getInputStream(), it))
    }
