package eventlocation;

/**
 * Picking a location on the map: the location permission, and the result the screen returns.
 */
public interface LocationPresenter {
    /** Read-only: the map only sends the current position (a chat's location), without a title. */
    boolean isReadOnly();

    void checkPermissions();

    void refresh();

    void submit(String title);
}
