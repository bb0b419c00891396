/*
 * UI operations that the survey presenter drives on the screen, on top of BaseView: titles, button
 * state, the item list and its adapter, dialogs, popups, and error or empty states.
 */
package app.survey;

import android.content.DialogInterface;
import android.view.View;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.coroutines2.AutoplayState;
import app.feed.FeedItem;
import app.popup.OptionRequest;

public interface SurveyScreen extends BaseView {
    void showMissingUserError();

    void setTitle(String title);

    /**
     * The presenter passes the survey's mandatory flag first, and as the second value, true when
     * the survey is voted or finished.
     */
    void setButtonsState(boolean forceWork, boolean isRefuseEnabled);

    void showStartWarning(String warning);

    void setItems(ArrayList<FeedItem> items);

    void setAdapter(SurveyAdapter adapter);

    void errorService(HappyException error);

    void setSubtitle(String subtitle);

    void showMessage(String message);

    void showPopupMenu(ArrayList<OptionRequest> options, View anchorView);

    void showFavouriteNotice(boolean isFavourite);

    void openDocument(Document document);

    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener);

    void showInfoPopup();

    void showEmpty(String subtitle, String message);

    void showError(String message);

    void setFilter(AutoplayState autoplayState);

    /**
     * isNew is true when the presenter starts the survey and false when it shows merged answers.
     */
    void showSurvey(ResponseSurvey response, boolean isNew, String processId, String actionId);
}
