/*
 * Callbacks through which GestureHandler reports drags, flings and pinch scaling.
 */
package ui.gesture;

interface GestureListener {
    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);
}
