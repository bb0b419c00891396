package material3.internal;

public interface DragScope {
    // When bit 2 of the mask is set the velocity was omitted and 0 is used instead.
    static void dragToDefault(DragScope scope, float value, float velocity, int mask, Object marker) {
        // Any non-null marker always throws, so callers must pass null here.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dragTo");
        }
        scope.dragTo(value, (mask & 2) != 0 ? 0.0F : velocity);
    }

    void dragTo(float value, float velocity);
}
