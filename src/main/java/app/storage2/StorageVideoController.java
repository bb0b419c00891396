/*
 * Copies video content from a content URI into a "Video" folder under the internal cache, which
 * construction creates. getMoviesDir points at an app-named subfolder of the external Movies
 * directory. copyVideoToCache streams the source in 1 KB chunks, overwriting any same-named cache
 * file, and returns the destination file.
 */
package app.storage2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageVideoController {

    private final Context context;

    public StorageVideoController(Context context) {
        this.context = context;
        ensureVideoDir();
    }


    /**
     * Rejects names resolving to base itself or outside it, e.g. "../v.mp4" from "Video" climbs to
     * the cache root and throws.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    private void ensureVideoDir() {
        File directory = new File(context.getCacheDir().getPath() + "/Video");
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public File getMoviesDir() {
        String frontStringClient = CommonUtils.removeHash(context.getString(R.string.app_name));
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES + "/" + frontStringClient);
    }

    /**
     * Returns null if opening the source or the name check fails before the destination is set. If
     * copying fails later, the file is still returned and may hold only part of the data.
     */
    public File copyVideoToCache(String filename, Uri ur) {
        InputStream in = null;
        FileOutputStream out = null;
        File destination = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            in = resolver.openInputStream(ur);
            destination = resolveInside(new File(context.getCacheDir().getPath() + "/Video"), filename);
            // Passing false truncates any existing file, so an earlier longer copy leaves no
            // trailing bytes.
            out = new FileOutputStream(destination, false);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();

        } catch (IOException e) {
            Logger.error("StorageVideoController", "write video", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error("StorageVideoController", "Close In", e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.error("StorageVideoController", "Close out", e);
                }
            }
        }
        return destination;
    }

}
