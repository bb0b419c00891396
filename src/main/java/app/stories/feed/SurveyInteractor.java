/*
 * Contract implemented by SurveyContentInteractor. It covers per-user cache reads and writes,
 * lookups of categories and areas, and requests that load lists, send votes, delete surveys and
 * toggle favourites.
 */
package app.stories.feed;

import app.coroutines2.AutoplayState;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;
import java.util.HashMap;

public interface SurveyInteractor {
    String readCache(String category);
    HashMap getCategories();
    void downloadDocument(Document document);
    AutoplayState getAutoplayStatus();
    /**
     * The implementation stores this value as the user's single draft id.
     */
    void saveDraft(String text);
    ResponseLogin getUserData();
    String getCacheToken();
    void deleteSurvey(String surveyId, int resultCode, int position);
    void saveCache(String responseText, String cacheKey);
    /**
     * The implementation uses the first argument as the survey id in the vote URL.
     */
    void sendVote(String voteText, Vote vote);
    HashMap getAreas2();
    HashMap getCategoryTypes();
    void toggleFavourite(Story story, boolean isFavourite);

    String readUserSettings();

    ArrayList readSurveysFromCache(int type);
    void setView(SurveyView surveyView);
    /**
     * In SurveyContentInteractor the third argument decides whether the loading indicator is
     * shown.
     */
    void loadSurveys(int type, int limit, boolean showError);
}
