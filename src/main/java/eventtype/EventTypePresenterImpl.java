package eventtype;

import app.eventtypes.EventTypePresenter;
import app.location.EventLocationPresenter;

/**
 * Builds the picker's presenter: type 1 picks an event location, any other type an event type.
 */
public class EventTypePresenterImpl {
    private final EventTypeScreen screen;

    public EventTypePresenterImpl(EventTypeScreen screen) {
        this.screen = screen;
    }

    public EventTypeView create(int type) {
        if (type == 1) {
            return new EventLocationPresenter(screen);
        }
        return new EventTypePresenter(screen);
    }
}
