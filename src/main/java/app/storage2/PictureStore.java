/*
 * Resolves, reads as a File, or saves a cached image for a given key. Each call builds a fresh
 * StorageImageController and always passes its tempSuffix.
 */
package app.storage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class PictureStore {

    private final Context context;

    public PictureStore(Context context) {
        this.context = context;
    }

    public Uri getUri(String cacheImageData) {
        return new StorageImageController(context).getCacheUri(cacheImageData, StorageImageController.tempSuffix);
    }

    public File getFile(String cacheImageData) {
        Uri uri = getUri(cacheImageData);
        // A null Uri becomes an empty path, so the returned File is never null but then refers to
        // the empty path.
        String path = uri != null ? uri.getPath() : "";

        return new File(path);
    }

    public void saveBitmap(String cacheImageData, Bitmap bitmap) {
        new StorageImageController(context).saveBitmap(bitmap, cacheImageData, StorageImageController.tempSuffix);
    }

}
