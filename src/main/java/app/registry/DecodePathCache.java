/*
 * Caches decode path lists per data, resource and transcode class triple. Lookups reuse one key
 * object, taken atomically; a lookup that finds it taken builds its own. put always builds a new
 * key, because a stored key must not be changed by later lookups. Reads and writes both lock the
 * cache.
 */
package app.registry;

import androidx.annotation.Nullable;

import app.cache2.SimpleCache;
import app.keys.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DecodePathCache {
    // One key instance is reused between lookups to avoid allocating a new one each time.
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
    private final SimpleCache<MultiClassKey, List> cache = new SimpleCache<>();

    @Nullable
    public List get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }

        List decodePaths;
        synchronized (cache) {
            decodePaths = cache.get(key);
        }

        // The key is handed back for the next lookup only after the read has finished.
        keyRef.set(key);

        return decodePaths;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, List decodePaths) {
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), decodePaths);
        }
    }
}
