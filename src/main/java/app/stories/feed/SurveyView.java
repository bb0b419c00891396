/*
 * Callbacks that SurveyContentInteractor uses to drive its screen: starting and ending loading,
 * showing and removing surveys, refreshing, and reporting errors. It also carries a paging flag
 * that the scroll listener in SurveyListFragment reads and clears.
 */
package app.stories.feed;

import android.app.Activity;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface SurveyView {

    void setCanLoadMore(boolean canLoadMore);

    boolean canLoadMore();


    void showSurveys(ArrayList surveys);

    void refreshList();

    void showDocument(Document document);

    void errorService(HappyException exception);

    void finishLoading();

    void submitPin(String pin);

    Activity getActivity();

    void startLoading(String loadingText, boolean cancelable);

    void removeSurveyAt(int anInt);
}
