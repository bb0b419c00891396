/*
 * Adapts a SizedMemoryCache to the MemoryCache interface, measuring each bitmap on put and
 * forwarding it with that size.
 */
package bitmapcache;

import android.graphics.Bitmap;

import imageutil.BitmapSizer;

import java.util.Map;

public final class SizedCacheAdapter implements MemoryCache {
    private final SizedMemoryCache cache;

    public SizedCacheAdapter(SizedMemoryCache cache) {
        this.cache = cache;
    }

    @Override
    public void trim(int level) {
    }

    @Override
    public BitmapCache.CacheValue get(BitmapCache.CacheKey key) {
        return null;
    }

    @Override
    public void put(BitmapCache.CacheKey key, Bitmap bitmap, Map extras) {
        // Measured with BitmapSizer, the same unit LruBitmapCache uses for its limit.
        int size = BitmapSizer.size(bitmap);
        cache.put(key, bitmap, extras, size);
    }
}
