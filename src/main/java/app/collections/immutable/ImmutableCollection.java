/*
 * Marker type for a read-only collection: a Collection that also carries ReadOnlyMarker.
 */
package app.collections.immutable;

import java.util.Collection;

import app.collections.markers.ReadOnlyMarker;

public interface ImmutableCollection extends Collection, ReadOnlyMarker {
}
