/*
 * Two-tier bitmap cache: reads try the primary and fall back to the secondary, trim reaches both
 * tiers, and writes go to the primary only.
 */
package bitmapcache;

import imageutil.KeyHasher;

public final class TieredBitmapCache implements BitmapCache {
    private final MemoryCache primary;
    private final SizedMemoryCache secondary;

    public TieredBitmapCache(MemoryCache primary, SizedMemoryCache secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void trim(int level) {
        primary.trim(level);
        secondary.trim(level);
    }

    @Override
    public BitmapCache.CacheValue get(BitmapCache.CacheKey key) {
        BitmapCache.CacheValue value = primary.get(key);
        return value != null ? value : secondary.get(key);
    }

    @Override
    public void put(BitmapCache.CacheKey key, BitmapCache.CacheValue value) {
        // The stored key is rebuilt with withHash from a KeyHasher hash of the key string, and the
        // extras are hashed with KeyHasher before being stored.
        primary.put(BitmapCache.CacheKey.withHash(key, null, KeyHasher.hash(key.getKey()), 1, null),
                value.getBitmap(),
                KeyHasher.hash(value.getExtras()));
    }
}
