/*
 * Static entry points that return the empty persistent list, map and set. Each one delegates to
 * the matching holder class, so callers never touch the holders directly.
 */
package app.collections.immutable;

import app.collections.persistent.list.PersistentListHolder;
import app.collections.persistent.map.PersistentMapHolder;
import app.collections.persistent.set.PersistentSetHolder;

public abstract class ImmutableFactories {
    public static final PersistentList emptyList() {
        return PersistentListHolder.empty();
    }

    public static final PersistentMap emptyMap() {
        return PersistentMapHolder.INSTANCE.empty();
    }

    public static final PersistentSet emptySet() {
        return PersistentSetHolder.INSTANCE.empty();
    }
}
