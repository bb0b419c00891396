/*
 * Callbacks into the survey presenter. The data manager uses them to deliver results, and the
 * presenter hands itself to the adapter as this type.
 */
package app.survey;

import android.app.Activity;
import android.view.View;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.SurveyResponse;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface SurveyView {
    void showMessage(String message);

    void updateUserId(String userId);

    void saveSurveyValue(String value, String key);

    void showFavouritePopup(ResponseSurvey response, View anchor);

    void downloadDocument(Document document);

    void errorService(HappyException error);

    ResponsePreview parsePreview(String jsonResponse);

    void showDialog();

    /**
     * Receives the row position carried through an add or remove favourite request.
     */
    void refreshItem(int position);

    void finishLoading();

    String getAnsweredTypeLabel();

    void openVideo(String videoUrl);

    void showSurveyContent();

    void showRemoveFavouriteDialog(ResponseSurvey response);

    Activity getActivity();

    void showMergedResult(SurveyResponse mergedResult);

    void startLoading(String message, boolean startAnimation);

    String getSurveyDescription();

    void checkUserAndStart();

    void showErrorMessage(String errorMessage);

    /**
     * Receives the parsed survey and its raw JSON; the presenter stores the JSON for the next
     * cached load.
     */
    void onSurveyFetched(ResponseSurvey responseSurvey, String jsonResponse);

    void showSurveyTitle(String title);
}
