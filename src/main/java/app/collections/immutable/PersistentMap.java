/*
 * Read-only Map contract whose mapBuilder() gives a mutable Map, and buildMap() turns it back into
 * a PersistentMap.
 */
package app.collections.immutable;

import java.util.Map;

import app.collections.markers.MutableMapMarker;
import app.collections.markers.ReadOnlyMarker;

public interface PersistentMap extends ReadOnlyMarker, Map {
    PersistentMapBuilder mapBuilder();

    interface PersistentMapBuilder extends MutableMapMarker, Map {
        PersistentMap buildMap();
    }
}
