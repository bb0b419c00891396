/*
 * Resolves an Audio folder inside the app's external cache directory. The constructor creates the
 * folder when it is missing, and each getter rebuilds the same path on every call, giving null
 * when no external cache is available.
 */
package app.storage2;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class AudioDirectory {

  private final Context context;

  public AudioDirectory(Context context) {
    this.context = context;
    ensureDirectory();
  }

  private void ensureDirectory() {
    File base = context.getExternalCacheDir();
    if (base == null) {
      return;
    }
    File dir = new File(base.getAbsolutePath() + "/Audio");
    if (!dir.exists()) {
      dir.mkdirs();
    }
  }

  public File getDirectory() {
    File base = context.getExternalCacheDir();
    if (base == null) {
      return null;
    }
    String path = base.getAbsolutePath() + "/Audio";
    return new File(path);
  }

  public Uri getFileUri(String fileName) {
    Uri uri = null;
    File audioDir = context.getExternalCacheDir();
    if (audioDir != null) {
      // Parses a bare file path, so the resulting Uri has no scheme, only a path.
      uri = Uri.parse(audioDir.getAbsolutePath() + "/Audio/" + fileName);
    }
    return uri;
  }
}
