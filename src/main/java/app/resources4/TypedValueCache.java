/*
 * Caches TypedValue results by integer id. A missing id is resolved through Resources.getValue and
 * then stored. Both methods lock on the instance, so lookups and clear never interleave across
 * threads.
 */
package app.resources4;

import android.content.res.Resources;
import android.util.TypedValue;

import app.cache2.IntLruCache;

import xh0.j0_2;

public final class TypedValueCache {
    private final IntLruCache cache = new IntLruCache(0, 1, null);

    public final void clear() {
        synchronized (this) {
            this.cache.clear();
            j0_2 unit = j0_2.a;
        }
    }

    public final TypedValue getTypedValue(final Resources resources, final int id) {
        synchronized (this) {
            TypedValue value = (TypedValue) this.cache.get(id);
            if (value == null) {
                value = new TypedValue();
                // The true flag makes getValue follow references to the final value.
                resources.getValue(id, value, true);
                this.cache.set(id, value);
            }
            return value;
        }
    }
}
