/*
 * Keeps bitmaps in a size-bounded LRU and hands the rest to a delegate cache. Sizes come from
 * BitmapSizer, so the byte limit and each entry's weight share one unit. A bitmap larger than the
 * whole limit skips the LRU. Whenever LruEntries is told an entry was removed, that entry goes to
 * the delegate.
 */
package bitmapcache;

import android.graphics.Bitmap;

import imageutil.BitmapSizer;

import java.util.Map;

public final class LruBitmapCache implements MemoryCache {
    private final SizedMemoryCache delegate;
    private final LruEntries lru;

    public LruBitmapCache(int maxSizeBytes, SizedMemoryCache delegate) {
        this.delegate = delegate;
        this.lru = new LruEntries(maxSizeBytes, this);
    }

    /**
     * Static accessor that lets LruEntries reach the private delegate.
     */
    public static final SizedMemoryCache getDelegate(LruBitmapCache cache) {
        return cache.delegate;
    }

    @Override
    public void trim(int level) {
        // Level 40 or more empties the cache. Levels 10 to 19 halve it: for example, 8,000,000
        // bytes in use trims to 4,000,000. Other levels change nothing.
        if (level >= 40) {
            evictAll();
        } else if (10 <= level && level < 20) {
            lru.trimToSize(size() / 2);
        }
    }

    @Override
    public BitmapCache.CacheValue get(BitmapCache.CacheKey key) {
        CachedBitmap cached = (CachedBitmap) lru.get(key);
        if (cached != null) {
            return new BitmapCache.CacheValue(cached.getBitmap(), cached.getExtras());
        }
        return null;
    }

    @Override
    public void put(BitmapCache.CacheKey key, Bitmap bitmap, Map extras) {
        int size = BitmapSizer.size(bitmap);
        // Bitmaps too large for this cache are handed to the delegate instead
        if (size > maxSize()) {
            // Dropping any older entry for this key keeps get, which reads only the LRU, from
            // returning a stale bitmap.
            lru.remove(key);
            delegate.put(key, bitmap, extras, size);
        } else {
            lru.put(key, new CachedBitmap(bitmap, extras, size));
        }
    }

    public void evictAll() {
        lru.evictAll();
    }

    public int maxSize() {
        return lru.maxSize();
    }

    public int size() {
        return lru.size();
    }

    static final class CachedBitmap {
        private final Bitmap bitmap;
        private final Map extras;
        private final int size;

        public CachedBitmap(Bitmap bitmap, Map extras, int size) {
            this.bitmap = bitmap;
            this.extras = extras;
            this.size = size;
        }

        public final Bitmap getBitmap() {
            return bitmap;
        }

        public final Map getExtras() {
            return extras;
        }

        public final int getSize() {
            return size;
        }
    }
}
