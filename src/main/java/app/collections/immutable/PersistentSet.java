/*
 * Read-only set whose add and remove return a PersistentSet.
 */
package app.collections.immutable;

public interface PersistentSet extends ImmutableSet, ImmutableCollection {
    PersistentSet addElement(Object obj);

    PersistentSet removeElement(Object obj);
}
