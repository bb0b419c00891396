/*
 * Contract for a held value: its object, class, size and recycling.
 */
package cache;

public interface Resource {
    void recycle();

    Class getResourceClass();

    Object get();

    int getSize();
}
