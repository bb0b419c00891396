/*
 * Declares loading an area's event locations and attaching the view that receives later results.
 */
package app.location;

import java.util.ArrayList;

import app.mvp.BasePresenter;

import contract.EventTypeView;

public interface EventLocationContract extends BasePresenter {
    void attachView(EventTypeView view);
    ArrayList loadEventLocations(String areaId);
}
