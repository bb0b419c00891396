package contract;

import java.util.ArrayList;

/**
 * The event location picker's presenter as EventLocationInteractor answers it.
 */
public interface EventTypeView extends eventtype.EventTypeView {
    void onListChanged(ArrayList items);

    void showLocations(ArrayList locations);
}
