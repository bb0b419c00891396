/*
 * Keeps images in a "Pictures" folder under the internal cache. saveBitmap compresses a Bitmap
 * there and returns its file URI, getCacheUri and getGifFile build paths into it, and deleteJpg
 * removes one. Construction creates the folder and runs cleanup. The cleanup runs at most once per
 * week, going by a stored timestamp, and deletes old files whose names contain tempSuffix.
 * getPicturesDir separately points at an app-named subfolder of the external Pictures directory.
 */
package app.storage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import preferences.AppPreferences;

public class StorageImageController {

    private final Context context;
    /**
     * Matched with contains on the lowercased name, so "a.heic" and "b.html" count as temporary as
     * well as "c.h".
     */
    public static String tempSuffix = ".h";

    public StorageImageController(Context context) {
        this.context = context;
        ensurePicturesDir();
        cleanOldCache(context);
    }

    // True when the last cache cleanup is more than a week old
    private boolean isCacheExpired() {
        long timeCache = AppPreferences.getLong("time_cache_files");
        // Times are milliseconds, and 604800000 = 7 × 24 × 3600 × 1000.
        long diff = System.currentTimeMillis() - timeCache;
        return (diff > 604800000L);
    }

    // Deletes temporary pictures older than 30 days
    private void cleanOldCache(Context context) {
        if (this.isCacheExpired()) {
            File picturesDir = new File(this.context.getCacheDir().getPath() + "/Pictures");
            long now = System.currentTimeMillis();
            // Files are judged by their last-modified time: 2592000000 ms = 30 days. Files without
            // tempSuffix in their name are never removed here.
            for (String fileName : picturesDir.list()) {
                File path = new File(picturesDir.getPath(), fileName);
                if (path.getName().toLowerCase().contains(tempSuffix)) {
                    if (now - path.lastModified() > 2592000000L) {
                        path.delete();
                    }
                }
            }
            // Saving the run time postpones the next cleanup by a week, even when nothing was
            // deleted.
            AppPreferences.putLong("time_cache_files", now);
        }
    }


    /**
     * Rejects names resolving to base itself or outside it, e.g. "../x.jpg". Unlike the document
     * version, base must be non-null.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    private void ensurePicturesDir() {
        File directory = new File(context.getCacheDir().getPath() + "/Pictures");
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public File getPicturesDir() {
        // The subfolder name comes from the app_name string after CommonUtils.removeHash.
        String frontStringClient = CommonUtils.removeHash(context.getString(R.string.app_name));
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/" + frontStringClient);
    }

    /**
     * The type may come with or without a leading dot: "png" becomes ".png", and ".png" is kept.
     * Only the path is built; the file need not exist.
     */
    public Uri getCacheUri(String img, String type) {
        String extension = type;
        if (!extension.contains(".")) {
            extension = "." + extension;
        }

        String path = context.getCacheDir().getPath() + "/Pictures";
        File f = new File(path, img + extension);
        return Uri.fromFile(f);
    }

    public File getGifFile(String img) {
        String path = context.getCacheDir().getPath() + "/Pictures";
        return new File(path, img + ".gif");
    }

    public boolean deleteJpg(String filename) {
        // The check looks for ".jpg" anywhere in the name, so "a.jpg.bak" is used as given rather
        // than getting a second suffix.
        if (!filename.contains(".jpg")) {
            filename += ".jpg";
        }

        String path = context.getCacheDir().getPath() + "/Pictures";
        File file;
        try {
            file = resolveInside(new File(path), filename);
        } catch (IOException e) {
            return false;
        }

        if (file.exists()) {
            return file.delete();
        }

        return false;
    }

    public Uri saveBitmap(Bitmap bitmap, String name, String type) {

        String extension = type;
        if (!extension.contains(".")) {
            extension = "." + extension;
        }
        // HEIC and HEIF names are saved as ".jpg" because only PNG and JPEG are encoded below.
        if (".heic".equals(extension.toLowerCase()) || ".heif".equals(extension.toLowerCase())) {
            extension = ".jpg";
        }

        FileOutputStream out = null;
        Uri ur = null;
        try {

            File dir = new File(context.getCacheDir().getPath() + "/Pictures");
            File dest = resolveInside(dir, name + extension);
            out = new FileOutputStream(dest);
            // The URI is set as soon as the file opens, so it is returned even if compression
            // fails afterwards. It is null only when the name is rejected or the file cannot be
            // opened.
            ur = Uri.fromFile(dest);
            if (extension.toLowerCase().equals(".png")) {
                // PNG is lossless and ignores the quality argument; 90 only affects JPEG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }

            out.flush();

        } catch (IOException e) {
            Logger.error("StorageImageController", "comppress image", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    Logger.error("StorageImageController", "outputstream close", ex);
                }
            }
        }

        return ur;
    }

}
