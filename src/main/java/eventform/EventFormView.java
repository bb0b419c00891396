/*
 * Extends BaseView with the operations EventFormPresenter calls on its screen: access to the photo
 * and mentions widgets, and updates for title, dates, loading, save enablement, errors, exit
 * confirmation and closing.
 */
package eventform;

import android.widget.MultiAutoCompleteTextView;

import app.base.BaseView;

import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.Date;

public interface EventFormView extends BaseView {
    AddPhotoView getAddPhotoView();

    void showEndDate(Date endDate);

    void resetEndDate();

    MultiAutoCompleteTextView getMentionsField();

    void setTitle(String title);

    void errorService(HappyException e);

    void onSaved();

    void setUserName(String sessionId);

    void setStartDate(Date startDate);

    void closeScreen();

    void showLoading(String message);

    void setSaveEnabled(boolean enabled);

    void showExitConfirmation();
}
