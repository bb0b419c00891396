/*
 * Operations the survey presenter needs from its data layer: per-user cache reads and writes, the
 * logged-in user, and network requests whose results return through the SurveyView passed to
 * setView.
 */
package app.survey;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSurvey;

import app.cache4.DbHelper;
import app.coroutines2.AutoplayState;

public interface SurveyDataSource {
    void saveCacheEntry(String content, String key);

    DbHelper getDataBase();

    void downloadDocument(Document document);

    ResponseSurvey loadSurvey(String surveyId);

    /**
     * Must be called before any request, since results are delivered to this view.
     */
    void setView(SurveyView view);

    ResponseLogin getUserData();

    void saveSurveyFlag(String value, String surveyId);

    void saveLastUpdateTime(String surveyId);

    void requestSurveyList(String surveyId, String userId, boolean firstLoad, String processId, String action);

    String loadUserPreference();

    void saveUserValue(String value);

    void deleteSurveyItem(String processId, int actionId, int position);

    void addSurveyItem(String processId, int actionId, String notes, int position);

    void requestSurveyAction(String processId, String userId);

    void removePostponedSurvey(String surveyId);

    String getSurveyKey(String surveyId);

    AutoplayState getFilterQuery();
}
