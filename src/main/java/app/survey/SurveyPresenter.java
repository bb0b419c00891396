/*
 * Drives the survey screen. It shows the survey cached for the current user right away, then asks
 * the data layer for a fresh copy and re-renders when a status-1 response arrives. The
 * SurveyDataManager it creates calls back into this object as its SurveyView, and this object in
 * turn drives the SurveyScreen. Starting a survey runs a user-id check for anonymous surveys and
 * optional start warnings. It then shows the survey, records when it was opened, and sends a start
 * request if no advanced cache entry exists. Favourite changes go through the data layer with row
 * position 0 and come back as an adapter toggle.
 */
package app.survey;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyResponse;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.cache4.CacheKeys;
import app.popup.OptionRequest;
import app.popup2.PopupOptionType;
import app.storage2.StorageDocumentController;

import workinghours.WorkingHoursNotifier;

import app.feed.FeedItem;
import media.MediaItem;

import preferences.AppPreferences;

public class SurveyPresenter implements SurveyView {

    private final SurveyScreen view;
    private final ResponseLogin userData;

    /**
     * Created on the first successful render and reused; later renders only swap its data.
     */
    private SurveyAdapter adapter;

    private final SurveyDataSource model;
    /**
     * The survey currently shown; each fetched response replaces it, including a null one.
     */
    private ResponseSurvey survey;

    private boolean notification;
    /**
     * Cleared the first time the info-popup conditions hold, so each presenter consults the shared
     * counter at most once.
     */
    private boolean showInfoPopup = true;
    /**
     * May be empty; an anonymous survey needs a non-empty value before it starts.
     */
    private String userId;

    private String surveyId, processId, action;

    public SurveyPresenter(SurveyScreen view, Bundle data) {
        this.view = view;
        this.model = new SurveyDataManager(view.getContext());
        // The view must be registered before loadSurvey and requestSurveyList, which may report
        // errors or show loading through it.
        this.model.setView(this);

        // Arguments are read first because every request below uses surveyId, processId and
        // action.
        readArguments(data);

        userData = this.model.getUserData();
        userId = this.model.loadUserPreference();

        // Renders the cached copy first. The fetch below passes firstLoad false, so a loading
        // indicator appears only when nothing is cached.
        loadSurveyDetails();
        this.model.requestSurveyList(surveyId, userId, false, processId, action);
    }

    private void readArguments(Bundle data) {
        if (data != null) {
            surveyId = data.getString("survey_id");
            notification = data.getBoolean("notification", false);
            processId = data.getString("process_id");
            action = data.getString("action");
        }
    }

    private void loadSurveyDetails() {
        this.survey = this.model.loadSurvey(surveyId);

        // Only a cached survey with status 1 is rendered; otherwise the screen waits for the
        // fetch.
        if (this.survey != null && this.survey.getStatus() == 1) {
            view.setButtonsState(this.survey.isMandatory(),
                    this.survey.isVoted() || this.survey.isFinished());
            loadSurveyItems();
        }
    }

    private void loadSurveyItems() {
        // The title key is built from the survey type; for example, type 2 looks up
        // SURVEY_TYPE_TITLE_2.
        view.setTitle(SessionStore.getText("SURVEY_TYPE_TITLE_" + this.survey.getTypeSurvey()));
        showInfoPopupIfNeeded();
        checkUserId();

        ArrayList<FeedItem> items = buildItemList();

        // The cached flag is read only when the adapter is created; later renders keep that first
        // value.
        if (adapter == null) {
            adapter = new SurveyAdapter(this, view.getActivity(), items, isSurveyCached(), userData);
            view.setAdapter(adapter);
        } else {
            adapter.setData(items);
        }

        view.setItems(items);
        view.setFilter(model.getFilterQuery());
    }

    private void checkUserId() {
        boolean anonymous = this.survey.isAnonymous();

        // Only an anonymous survey with no id falls back to the stored credential hash of the
        // logged-in user.
        if (anonymous && TextUtils.isEmpty(userId) && userData != null) {
            userId = ContextUtils.getStoredCredentialHash(userData.getId());

            if (this.survey.isAnonymous() && TextUtils.isEmpty(userId)) {
                this.view.showMissingUserError();
                return;
            }

            // A usable id is stored and the start-warning flow begins at once; an empty one stops
            // with an error instead.
            this.model.saveUserValue(userId);
            showStartWarnings();
        }
    }

    private boolean isSurveyCached() {
        // Any non-null value under the advanced survey key for this survey and user counts as
        // cached.
        String cached = this.model.getDataBase().getValue(CacheKeys.advancedSurveyKey(this.survey.getId(), this.model.getUserData().getId()));
        return cached != null;
    }

    private void cacheSurveyIfNeeded() {
        if (!isSurveyCached()) {
            this.model.requestSurveyAction(surveyId, userId);
        }
    }

    private void markSurveyOpened() {
        this.model.saveLastUpdateTime(surveyId);
    }

    /**
     * Shown at most once per presenter, and only for unfinished surveys that have a link or
     * documents. The stored counter, shared with the post detail's popup, limits it to two times in
     * total.
     */
    private void showInfoPopupIfNeeded() {
        if (showInfoPopup && (!TextUtils.isEmpty(survey.getUrl()) || !survey.getDocuments().isEmpty()) && !this.survey.isFinished()) {
            showInfoPopup = false;
            int shownCount = AppPreferences.getInt("num_showed_info_popup");

            // With a stored count of 0 or 1, the popup shows and the count becomes 1 or 2; at 2,
            // nothing shows.
            if (shownCount < 2) {
                view.showInfoPopup();
                shownCount++;
                AppPreferences.putInt("num_showed_info_popup", shownCount);
            }
        }
    }

    protected void showStartWarnings() {
        String message = "";

        // Type 2 with multiple 0 adds the one-attempt exam warning.
        if (this.survey.getTypeSurvey() == 2 && this.survey.getMultiple() == 0) {
            message = SessionStore.getText("SURVEY_EXAM_WARNING_ONCE");
        }

        // The limit must be a decimal integer string; an empty value or zero adds nothing.
        if (!TextUtils.isEmpty(this.survey.getDurationLimit()) && Integer.parseInt(this.survey.getDurationLimit()) > 0) {
            if (!TextUtils.isEmpty(message)) {
                // When both warnings apply, a blank line separates them.
                message += "\n\n";
            }

            // Integer division by 60, so "150" puts 2 into the message.
            int limit = Integer.parseInt(this.survey.getDurationLimit()) / 60;
            message += CommonUtils.replacePlaceholderX(SessionStore.getText("SURVEY_DURATION_LIMIT_MSG"), String.valueOf(limit));
        }

        // With no warning the survey opens at once; otherwise the screen shows the warning.
        if (!TextUtils.isEmpty(message)) {
            view.showStartWarning(message);
        } else {
            showSurveyContent();
        }
    }

    private ArrayList<FeedItem> buildItemList() {
        ArrayList<FeedItem> items = new ArrayList<>();
        // The first item holds the survey and its video, and each stored response follows as its
        // own item, so n responses give n + 1 items.
        items.add(new FeedItem(6, survey, this.survey.getVideo()));

        for (SurveyResponse response : (ArrayList<SurveyResponse>) this.survey.getResponses()) {
            items.add(new FeedItem(7, response, new MediaItem("", 0, 0)));
        }

        return items;
    }

    private ResponseSurvey mergeAnswers(SurveyResponse answers) {
        // Answers are applied to a ResponseSurvey built from the current survey, walking every
        // question in every group and level.
        ResponseSurvey result = new ResponseSurvey(survey);

        for (int g = 0; g < result.getGroups().size(); g++) {
            for (int l = 0; l < result.getLevels2(g).size(); l++) {
                for (int q = 0; q < result.getQuestions2(g, l).size(); q++) {
                    Question question = (Question) result.getQuestions2(g, l).get(q);

                    for (Question answer : answers.getQuestions()) {
                        // Matching is by question id. A later duplicate id in the answers
                        // overwrites an earlier one, and a question with no match keeps its
                        // existing answers.
                        if (question.getId().equals(answer.getId())) {
                            question.setAnswers(answer.getAnswers());
                        }
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void updateUserId(String userId) {
        if (this.userData != null) {
            // The new id is the MD5 of the login id followed by the given value; for example,
            // login 12 and value abc hash the string 12abc. It is then saved and a fresh fetch
            // uses it.
            this.userId = CommonUtils.md5(this.userData.getId() + userId);
            this.model.saveUserValue(this.userId);
            this.model.requestSurveyList(surveyId, this.userId, false, processId, action);
        }
    }

    @Override
    public void saveSurveyValue(String value, String key) {
        model.saveCacheEntry(value, key);
    }

    @Override
    public void showFavouritePopup(ResponseSurvey response, View anchor) {
        ArrayList<OptionRequest> options = new ArrayList<>();

        // A single option whose label switches between add and remove according to the survey's
        // current favourite flag.
        options.add(new OptionRequest(
                new PopupOption(PopupOptionType.OPTION_FAVOURITE, "",
                        getFavouriteLabel(response.isFavourite()),
                        "", CommonUtils.accentColor,
                        25, ""),
                PopupOptionType.OPTION_FAVOURITE, null,
                response1 -> onFavouriteAction(response, response1)
        ));

        view.showPopupMenu(options, anchor);
    }

    private String getFavouriteLabel(boolean isFavourite) {
        return isFavourite ? SessionStore.getText("REMOVE_FAVOURITES") : SessionStore.getText("ADD_FAVOURITES");
    }

    private void onFavouriteAction(ResponseSurvey response, Bundle data) {
        toggleFavourite(response);
    }

    private void toggleFavourite(ResponseSurvey response) {
        // Removing asks for confirmation first; adding goes straight to the data layer.
        if (response.isFavourite()) {
            confirmRemoveFavourite(response);
        } else {
            updateFavourite(response);
        }
    }

    private void confirmRemoveFavourite(ResponseSurvey response) {
        view.showConfirmDialog(SessionStore.getText("REMOVE_FAVOURITES"),
                SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"),
                (dialogInterface, which) -> onRemoveFavouriteConfirmed(response, dialogInterface, which));
    }

    private void onRemoveFavouriteConfirmed(ResponseSurvey response, DialogInterface dialogInterface, int which) {
        updateFavourite(response);
    }

    private void updateFavourite(ResponseSurvey response) {
        String processCode = response.getId();

        if (response.isFavourite()) {
            // Position 0 comes back through the model's callback as refreshItem(0), which toggles
            // the adapter's first row, the survey item built in buildItemList.
            model.deleteSurveyItem(processCode, 4, 0);
        } else {
            model.addSurveyItem(processCode, 4, "", 0);
        }
    }

    @Override
    public ResponsePreview parsePreview(String jsonResponse) {
        // The argument is used as the id for the stored preview lookup; a parse failure is logged
        // and yields null.
        String surveyJson = model.getSurveyKey(jsonResponse);

        try {
            return JsonResponseParser.parsePreview(surveyJson);
        } catch (HappyException error) {
            Logger.error("SurveyPresenter", "json parse", error);
            return null;
        }
    }

    @Override
    public void showDialog() {
        WorkingHoursNotifier dialog = new WorkingHoursNotifier(view.getActivity());
        // surveyId must parse as an int, and it is passed for both arguments.
        dialog.dismiss(Integer.parseInt(surveyId), Integer.parseInt(surveyId));

        // The postponed entry for this survey is dropped afterwards.
        model.removePostponedSurvey(surveyId);
    }

    @Override
    public void refreshItem(int position) {
        // Called from the model's add and remove callbacks with the position they carried. An
        // adapter must exist, which happens only after a successful render.
        adapter.toggleFavourite(position);
    }

    @Override
    public String getAnsweredTypeLabel() {
        return SessionStore.getText("SURVEY_ANSWERED_TYPE_" + this.survey.getTypeSurvey());
    }

    @Override
    public void openVideo(String videoUrl) {
        Document document = new Document();
        document.setName("Video");
        document.setType("mp4");
        document.setUrl(videoUrl);

        StorageDocumentController controller = new StorageDocumentController(view.getContext());

        // openDocument runs only when downloadExists reports nothing for the document's cache
        // name.
        if (!controller.downloadExists(document.getNameCache())) {
            view.openDocument(document);
        }
    }

    @Override
    public void showSurveyContent() {
        // Shown as new; then the opened time is stored and, if no advanced cache entry exists, the
        // start request is sent.
        view.showSurvey(survey, true, processId, action);
        markSurveyOpened();
        cacheSurveyIfNeeded();
    }

    @Override
    public void downloadDocument(Document document) {
        model.downloadDocument(document);
    }

    @Override
    public void showRemoveFavouriteDialog(ResponseSurvey response) {
        confirmRemoveFavourite(response);
    }

    @Override
    public void errorService(HappyException reason) {
        view.errorService(reason);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void showMergedResult(SurveyResponse mergedResponse) {
        ResponseSurvey mergedSurvey = null;

        // Merging needs at least one stored response; otherwise nothing is shown.
        if (this.survey.getResponses().size() > 0) {
            mergedSurvey = mergeAnswers(mergedResponse);
        }

        if (mergedSurvey != null) {
            // Merged answers are shown with isNew false, unlike showSurveyContent.
            view.showSurvey(mergedSurvey, false, processId, action);
        }
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        view.showError(message);
    }

    @Override
    public String getSurveyDescription() {
        return this.survey.getMsgEnd();
    }

    @Override
    public void checkUserAndStart() {
        // An anonymous survey without an id goes through checkUserId, which runs the start
        // warnings itself once an id is found.
        if (this.survey.isAnonymous() && TextUtils.isEmpty(userId)) {
            this.checkUserId();
            return;
        }

        showStartWarnings();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // The error replaces the content as an empty state with a blank subtitle.
        view.showEmpty("", errorMessage);
    }

    @Override
    public void onSurveyFetched(ResponseSurvey responseSurvey, String key) {
        // Assigned before the null check, so a null response also clears the current survey.
        survey = responseSurvey;

        if (survey != null) {
            if (responseSurvey.getStatus() == 1) {
                // Storing the raw JSON under the survey key lets the next loadSurvey show this
                // copy.
                this.model.saveSurveyFlag(key, this.surveyId);
                this.loadSurveyItems();
            } else if (notification) {
                this.view.showFavouriteNotice(true);
            }

            this.view.setButtonsState(this.survey.isMandatory(),
                    this.survey.isVoted() || this.survey.isFinished());
        } else {
            this.view.showFavouriteNotice(false);
        }
    }

    @Override
    public void showSurveyTitle(String title) {
        view.setSubtitle(title);
    }
}
