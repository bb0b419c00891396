/*
 * Static helpers for closing descriptors and streams without passing on checked failures, copying
 * streams through an 8192-byte buffer, widening int arrays to long arrays, checking byte-array
 * prefixes, and pointing a MediaMetadataRetriever at a MediaDataSource.
 */
package media.io;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class IoUtils {
  /** A safe way to close a file descriptor. */
  static void closeFileDescriptor(FileDescriptor fd) {
    try {
      // A failed close is logged and not thrown.
      Os.close(fd);
    } catch (ErrnoException errnoException) {
      Log.e("ExifInterfaceUtils", "Error closing fd.", errnoException);
    }
  }

  /** A safe way to close a Closeable. */
  static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        // Runtime exceptions from close still propagate, while checked exceptions are swallowed; a
        // null argument does nothing.
        closeable.close();
      } catch (RuntimeException rethrown) {
        throw rethrown;
      } catch (Exception ignored) {
      }
    }
  }

  /** Converts an {@code int[]} to {@code long[]}, returns a {@code long[]} as is and null otherwise. */
  static long[] toLongArray(Object list) {
    if (list instanceof int[]) {
      int[] intArray = (int[]) list;
      long[] longArray = new long[intArray.length];
      for (int i = 0; i < intArray.length; i++) {
        longArray[i] = intArray[i];
      }
      return longArray;
    } else if (list instanceof long[]) {
      // A long[] is returned as the same instance, without copying. Any other type, including
      // null, gives null.
      return (long[]) list;
    }
    return null;
  }

  static int copy(InputStream in, OutputStream out) throws IOException {
    int total = 0;
    byte[] buffer = new byte[8192];
    int c;
    // Copies until the stream reports end of input and returns the number of bytes copied.
    while ((c = in.read(buffer)) != -1) {
      total += c;
      out.write(buffer, 0, c);
    }
    return total;
  }

  static void copyExactly(InputStream in, OutputStream out, int numBytes) throws IOException {
    byte[] buffer = new byte[8192];
    int bytesLeft = numBytes;
    while (bytesLeft > 0) {
      // Each read must fill its whole chunk, and a short read or end of stream throws. For
      // example, numBytes 10000 reads 8192 bytes and then 1808. Zero or a negative count copies
      // nothing.
      int count = Math.min(bytesLeft, buffer.length);
      int c = in.read(buffer, 0, count);
      if (c != count) {
        throw new IOException(
            "Failed to copy the given amount of bytes from the input"
                + "stream to the output stream.");
      }
      bytesLeft -= c;
      out.write(buffer, 0, c);
    }
  }

  static boolean startsWith(byte[] cur, byte[] val) {
    if (cur == null || val == null) {
      return false;
    }
    // Returns true only when val is a prefix of cur, so an empty val matches any non-null cur.
    if (cur.length < val.length) {
      return false;
    }
    for (int i = 0; i < val.length; i++) {
      if (cur[i] != val[i]) {
        return false;
      }
    }
    return true;
  }

  abstract static class MediaSourceHelper {
    static void setRetrieverSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
      retriever.setDataSource(dataSource);
    }
  }
}
