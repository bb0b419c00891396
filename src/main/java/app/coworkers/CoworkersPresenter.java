/*
 * Presenter contract for the coworkers screen: attach a view, change one coworker's follow status,
 * and load an area's coworkers.
 */
package app.coworkers;

import com.valtevel.brasarex.beans.Coworker;

import app.mvp.BasePresenter;

public interface CoworkersPresenter extends BasePresenter {

    public void attachView(CoworkersPresenterView view);
    public void updateCoworkerStatus(String followable, String followableId, Coworker follow);
    void loadCoworkers(String areaId, String search);
}
