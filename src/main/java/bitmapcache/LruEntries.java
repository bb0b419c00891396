/*
 * LRU store behind LruBitmapCache. It weighs each entry by the byte size recorded in its
 * CachedBitmap and passes removed entries on to the owner's delegate.
 */
package bitmapcache;

import app.lru.LruCacheBase;

public final class LruEntries extends LruCacheBase {
    final LruBitmapCache owner;

    LruEntries(int maxSize, LruBitmapCache owner) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onEntryRemoved(evicted, (BitmapCache.CacheKey) key,
                (LruBitmapCache.CachedBitmap) oldValue,
                (LruBitmapCache.CachedBitmap) newValue);
    }

    @Override
    public int sizeOf(Object key, Object value) {
        return sizeOfEntry((BitmapCache.CacheKey) key, (LruBitmapCache.CachedBitmap) value);
    }

    // Entries dropped from this cache are moved to the owner's delegate
    protected void onEntryRemoved(boolean evicted, BitmapCache.CacheKey key,
                                  LruBitmapCache.CachedBitmap oldValue,
                                  LruBitmapCache.CachedBitmap newValue) {
        // evicted and newValue are ignored, so whatever the reason for the call, the old bitmap,
        // extras and size go to the delegate.
        LruBitmapCache.getDelegate(owner).put(key, oldValue.getBitmap(),
                oldValue.getExtras(), oldValue.getSize());
    }

    protected int sizeOfEntry(BitmapCache.CacheKey key, LruBitmapCache.CachedBitmap value) {
        // Returns the size stored at put time rather than measuring the bitmap again.
        return value.getSize();
    }
}
