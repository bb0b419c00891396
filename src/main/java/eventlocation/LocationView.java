package eventlocation;

import android.content.Context;

/**
 * The map screen where a location is picked (an event's place or a location sent in a chat), as
 * its presenter drives it.
 */
public interface LocationView {
    Context getContext();

    void startLocationUpdates();

    void setCurrentLocationToggle();

    void setProgressVisible(boolean visible);

    void returnLocationResult();

    void showMessage(String message);

    void showAlert(String title, String message);

    void finishLoading();
}
