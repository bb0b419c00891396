/*
 * Cache tier whose put receives the bitmap's byte size, already measured by the caller.
 */
package bitmapcache;

import android.graphics.Bitmap;

import java.util.Map;

public interface SizedMemoryCache {
    BitmapCache.CacheValue get(BitmapCache.CacheKey key);
    void put(BitmapCache.CacheKey key, Bitmap bitmap, Map extras, int size);
    void trim(int level);
}
