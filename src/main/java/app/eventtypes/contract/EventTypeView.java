package app.eventtypes.contract;

import java.util.ArrayList;

/**
 * The event type picker's presenter as EventTypeRepository answers it.
 */
public interface EventTypeView extends eventtype.EventTypeView {
    void onEventTypesLoaded(ArrayList list);

    void onEventTypesUpdated(ArrayList eventTypes);
}
