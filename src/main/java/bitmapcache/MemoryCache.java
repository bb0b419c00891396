/*
 * Cache tier whose put takes no size, so each implementation measures bitmaps itself.
 */
package bitmapcache;

import android.graphics.Bitmap;

import java.util.Map;

public interface MemoryCache {
    BitmapCache.CacheValue get(BitmapCache.CacheKey key);
    void put(BitmapCache.CacheKey key, Bitmap bitmap, Map extras);
    void trim(int level);
}
