/*
 * Streams a file as an OkHttp request body in 2048-byte chunks. The declared length and media type
 * come from the file and the given string. After each chunk, a Runnable is posted to the main
 * looper, so the listener receives progress as a whole percentage on the main thread.
 */
package app.storage2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class FileRequestBody extends RequestBody {

  private File file;
  private ProgressListener listener;
  private String mediaType;

  public FileRequestBody(File file, String mediaType, ProgressListener listener) {
    this.mediaType = mediaType;
    this.file = file;
    this.listener = listener;
  }

  @Override
  public MediaType contentType() {
    return MediaType.parse(mediaType);
  }

  @Override
  public long contentLength() {
    return file.length();
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    long fileLength = file.length();
    byte[] buffer = new byte[2048];

    FileInputStream fis = new FileInputStream(file);
    try {
      long uploaded = 0;
      // Progress is posted to the main looper because writeTo runs on OkHttp's calling thread, not
      // the UI thread.
      Handler handler = new Handler(Looper.getMainLooper());
      for (int read; (read = fis.read(buffer)) != -1; ) {
        sink.write(buffer, 0, read);
        uploaded += read;
        // Each chunk posts its own updater holding a snapshot of the running total, so a large
        // file produces many listener calls. An empty file posts nothing.
        handler.post(new ProgressUpdater(uploaded, fileLength));
      }
    } finally {
      fis.close();
    }
  }

  public interface ProgressListener {

    void onProgress(int percentage);
  }

  // Reports the upload progress as a percentage on the main thread.
  private class ProgressUpdater implements Runnable {

    private long bytesWritten;
    private long totalBytes;

    public ProgressUpdater(long bytesWritten, long totalBytes) {
      this.bytesWritten = bytesWritten;
      this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
      // Multiplying before dividing keeps integer precision. For example, 1024 of 4096 bytes gives
      // 102400 / 4096 = 25.
      listener.onProgress((int) (bytesWritten * 100 / totalBytes));
    }
  }
}
