/*
 * Pointer lifecycle on a target: an activity check plus start, update, end, cancel and hover
 * callbacks, each taking the event.
 */
package app.pointer;

public interface PointerTarget {


    public boolean isActive(PointerEvent pointerEvent);

    public void startPointer(PointerEvent pointerEvent);

    public void updatePointer(PointerEvent pointerEvent);

    public void endPointer(PointerEvent pointerEvent);

    public void cancelPointer(PointerEvent pointerEvent);

    public void hoverPointer(PointerEvent pointerEvent);



}
