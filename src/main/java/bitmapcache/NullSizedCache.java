/*
 * Sized cache that holds nothing: put discards its input, get returns null and trim does nothing.
 */
package bitmapcache;

import android.graphics.Bitmap;

import java.util.Map;

public final class NullSizedCache implements SizedMemoryCache {
    @Override
    public void trim(int level) {
    }

    @Override
    public BitmapCache.CacheValue get(BitmapCache.CacheKey key) {
        return null;
    }

    @Override
    public void put(BitmapCache.CacheKey key, Bitmap bitmap, Map extras, int size) {
    }
}
