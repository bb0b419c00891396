/*
 * Caches load paths per data, resource and transcode class triple. A null path is stored as the
 * shared EMPTY_LOAD_PATH, so a lookup that failed before is remembered. Callers then use
 * isEmptyLoadPath to tell "known to have none" from a triple that was never stored. Lookups reuse
 * one key object taken from keyRef, while put always builds a new one. The cache is locked for
 * every read and write.
 */
package app.registry;

import androidx.annotation.Nullable;

import app.cache2.SimpleCache;
import app.keys.MultiClassKey;
import app.transcode.UnitTranscoder;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    // Stored in place of a missing load path so that failed lookups are cached as well.
    private static final LoadPath EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.EMPTY_LIST,
                    new UnitTranscoder(), null)), null);

    private final SimpleCache<MultiClassKey, LoadPath<?, ?, ?>> cache = new SimpleCache<>();

    // One key instance is reused between lookups to avoid allocating a new one each time.
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    /**
     * Takes the shared key if no other lookup holds it, otherwise makes a new one; either way, its
     * classes are set to the requested triple.
     */
    private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        LoadPath<?, ?, ?> result;

        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is returned for reuse only after the read is finished.
        keyRef.set(key);

        @SuppressWarnings("unchecked")
        LoadPath<Data, TResource, Transcode> castResult = (LoadPath<Data, TResource, Transcode>) result;
        return castResult;
    }

    public boolean isEmptyLoadPath(LoadPath<?, ?, ?> path) {
        // Compares with equals against the placeholder stored for null paths.
        return EMPTY_LOAD_PATH.equals(path);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, @Nullable LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            // A new key is stored here, so reusing the lookup key cannot change cache entries.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path == null ? EMPTY_LOAD_PATH : path);
        }

    }
}
