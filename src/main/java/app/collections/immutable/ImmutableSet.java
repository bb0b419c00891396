/*
 * Marker type for a read-only Set that is also an ImmutableCollection.
 */
package app.collections.immutable;

import java.util.Set;

import app.collections.markers.ReadOnlyMarker;

public interface ImmutableSet extends Set, ImmutableCollection, ReadOnlyMarker {
}
