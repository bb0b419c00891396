/*
 * Contract for loading an area's event types and reporting results to a registered EventTypeView.
 */
package app.eventtypes;

import java.util.ArrayList;

import app.mvp.BasePresenter;
import app.eventtypes.contract.EventTypeView;

public interface EventTypeDataSource extends BasePresenter {
    void setView(EventTypeView view);
    ArrayList loadEventTypes(String areaId);
}
