/*
 * Contract for a list whose every update method (add, remove, set, filter) returns a
 * PersistentList instead of a void or boolean result. builder() gives a mutable List, and build()
 * turns that list back into a PersistentList.
 */
package app.collections.immutable;

import java.util.Collection;
import java.util.List;

import app.collections.markers.MutableCollectionMarker;
import app.collections.markers.MutableListMarker;
import kotlin.jvm.functions.Function1;

public interface PersistentList extends ImmutableList, ImmutableCollection {
    PersistentListBuilder builder();

    PersistentList addAt(int i, Object obj);

    PersistentList addElement(Object obj);

    PersistentList addAllElements(Collection collection);

    PersistentList removeElement(Object obj);

    PersistentList removeAllElements(Collection collection);

    PersistentList setAt(int i, Object obj);

    /**
     * Mutable List side of the contract; build() is the only way back to a PersistentList.
     */
    interface PersistentListBuilder extends List, Collection, MutableCollectionMarker, MutableListMarker {
        PersistentList build();
    }

    PersistentList filter(Function1 function1);

    PersistentList removeAt(int i);
}
