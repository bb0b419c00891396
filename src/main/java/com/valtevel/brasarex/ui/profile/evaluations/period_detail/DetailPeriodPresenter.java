/*
 * Coordinates the period detail screen between the activity and PeriodDetailModel. The constructor
 * reads the launching intent, shows a cached period when its status is 1, and then always asks the
 * model for a fresh copy. Every period that arrives goes through bindPeriod, which refreshes both
 * menu items, the add-notes button and the list adapter; the adapter is created once and updated
 * afterwards. List and dialog actions become model requests keyed by the current user period id.
 * The model answers through updateEvaluation, finishLoading, errorService, showMessage and
 * showEmptyState.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.AppLogger;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import app.evaluation.EvaluationAdapter;
import app.evaluation.EvaluationDetailView;
import app.evaluation.EvaluationItemListener;
import app.evaluation.EvaluationPresenter;
import app.evaluation.EvaluationView;

class DetailPeriodPresenter implements EvaluationView, EvaluationItemListener {

    private final EvaluationDetailView view;
    /**
     * Created and attached in the constructor before any request, because model callbacks reach
     * this presenter only after attachView.
     */
    private final EvaluationPresenter model;
    /**
     * The period on screen, or null until the cache or the server supplies one. While it is null,
     * showSavedMessage and showNoConnection hide their items.
     */
    private UserPeriodComplete period;
    private EvaluationAdapter adapter;
    /**
     * Stays 0 when the intent has no extras. A value of -1 means the period is looked up by
     * periodId and evaluatedId instead, and updateEvaluation later replaces it with the id of the
     * returned period.
     */
    private int userPeriodId;
    private int periodId;
    private int evaluatedId;
    private int originType;
    private boolean previousEvaluations;

    public DetailPeriodPresenter(EvaluationDetailView view, Intent intent) {
        this.view = view;
        this.model = new PeriodDetailModel(view.getContext());
        model.attachView(this);
        readIntent(intent);
        // The cache is skipped for -1, so such a screen stays empty until the server answers.
        if (this.userPeriodId != -1) {
            // Show the cached copy first while the fresh one is requested
            String cacheValue = model.translate(String.valueOf(this.userPeriodId));
            if (!TextUtils.isEmpty(cacheValue)) {
                try {
                    this.period = JsonResponseParser.parseUserPeriodComplete(cacheValue);
                } catch (HappyException e) {
                    AppLogger.error("DetailPeriodPresenter", "json parse", e);
                }
                // A cached period is shown only when its status is 1; otherwise the screen waits
                // for the response to setScore.
                if (this.period != null && this.period.getStatus() == 1) {
                    bindPeriod(this.period);
                }
            }
        }
        // This request is always sent, even after the cached copy is shown. The model compares the
        // response text with the cached text and rebinds only when they differ.
        model.setScore(this.userPeriodId, this.periodId, this.evaluatedId);
    }

    private void bindPeriod(UserPeriodComplete modelPeriod) {
        if (modelPeriod != null) {
            // These two calls read this.period rather than modelPeriod, which is why every caller
            // assigns the field before calling bindPeriod.
            this.showSavedMessage();
            this.showNoConnection();
            updateAddNotesButton();
            if (adapter == null) {
                adapter = new EvaluationAdapter(this.view.getActivity(), modelPeriod, this.originType, previousEvaluations, this::onBlockClick, this);
                view.setAdapter(adapter);
            } else {
                adapter.setEvaluation(modelPeriod);
            }
        }
    }

    private void onBlockClick(View v) {
        // The clicked view's tag must be an Integer holding the block position, or the unboxing
        // cast fails.
        int position = (int) v.getTag();
        openBlockDetail(position);
    }

    private void readIntent(Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null) {
            this.userPeriodId = intent.getIntExtra("user_period_id", 0);
            this.previousEvaluations = intent.getBooleanExtra("previous_evaluations", false);
            // Without a user period id the period is looked up by period and evaluated user
            if (userPeriodId == -1) {
                this.periodId = intent.getIntExtra("period_id", 0);
                this.evaluatedId = intent.getIntExtra("evaluated_id", 0);
            }
            this.originType = intent.getIntExtra("origin_type", 0);
            this.view.showTabPosition(this.originType);
        }
    }

    private void updateAddNotesButton() {
        // For example, origin 207 with previous_evaluations false shows the button; 207 with
        // previous_evaluations true, or any other origin, hides it.
        boolean condition = (this.originType == 207 && !previousEvaluations);
        this.view.setSubmitEnabled(condition);
    }

    private void openBlockDetail(int blockPosition) {
        Bundle data = new Bundle();
        data.putInt("origin_type", this.originType);
        data.putInt("period_block_position", blockPosition);
        // DetailBlockActivity receives the period through this bundle and hands an updated one
        // back, which reaches showEvaluation.
        data.putSerializable("user_period_complete", this.period);
        view.restoreState(data);
    }

    @Override
    public void showEvaluation(UserPeriodComplete userPeriod) {
        this.period = userPeriod;
        this.bindPeriod(this.period);
    }

    @Override
    public void showEmptyState() {
        // Runs the activity's back handling, which sets result 141 and finishes. The model calls
        // this when a reviewer's answer has been sent.
        view.getActivity().onBackPressed();
    }

    @Override
    public void showSavedMessage() {
        boolean status = (this.period != null) && !TextUtils.isEmpty(this.period.getHelpDocumentUrl());
        view.setEditable(status);
    }

    @Override
    public void showNoConnection() {
        // For example, origin 207 with state 0, 1 or 3 shows the cancel item, while state 2 or any
        // other origin hides it.
        boolean status = (period != null) && (originType == 207) &&
                (period.getState() == 0 || period.getState() == 1 || period.getState() == 3);
        view.setLoading(status);
    }

    @Override
    public void onBlockClicked(int action, String version, int position) {
        // Action code 0 goes to submitComments, 1 to submitReview, 2 to submitNotEvaluate and 3 to
        // submitAnswers; any other code is ignored.
        switch (action) {
            case 0:
                this.submitComments(version);
                break;
            case 1:
                this.submitReview(version);
                break;
            case 2:
                this.submitNotEvaluate(version);
                break;
            case 3:
                this.submitAnswers(version, position);
                break;
        }
    }

    @Override
    public void updateEvaluation(UserPeriodComplete userPeriod) {
        this.period = userPeriod;
        // Adopts the returned period's id so later requests target that record. This matters when
        // the screen was opened with -1.
        this.userPeriodId = this.period.getId();
        this.bindPeriod(userPeriod);
    }

    public void submitReview(String version) {
        // The reviewer flag is true only for origin type 210, and the model then closes the screen
        // instead of caching the response.
        model.sendAnswer(this.userPeriodId, version, this.originType == 210);
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // The cancelable flag is not passed on; only the message reaches the loading dialog.
        this.view.showMessage(message);
    }

    @Override
    public void onSendClicked(String version) {
        String title = SessionStore.getText("WARNING");
        // The string received as version becomes the body of the warning.
        view.showAlert(title, version);
    }

    @Override
    public void showMessage(String version) {
        this.onCommentClicked(version);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void errorService(HappyException exception) {
        this.view.errorService(exception);
    }

    public void submitAnswers(String version, int position) {
        model.loadDetail(this.userPeriodId, version, position);
    }

    @Override
    public void onImageClicked(ImageView imageView, String imageUrl) {
        ArrayList<MultimediaFile> images = new ArrayList<>();
        // Builds a one-image list from the tapped URL, with the extension taken from that URL.
        images.add(new MultimediaFile(imageUrl, CommonUtils.getExtensionFromUrl(imageUrl), true));
        FullScreenImageGalleryActivity.startWithImages(
                this.view.getActivity(),
                images, imageView, false, 0, 0);
    }

    public void submitComments(String version) {
        model.changeTitle(this.userPeriodId, version);
    }

    @Override
    public void onDetailClicked(String periodId, String evaluatedUserId, String title) {
        // Opens the evaluations list for the given period and evaluated user, carrying this
        // screen's origin type. The ids are passed on as strings, as they arrive.
        Intent intent = new Intent(view.getActivity(), EvaluationsListActivity.class);
        intent.putExtra("origin_type", this.originType);
        intent.putExtra("evaluation_id", periodId);
        intent.putExtra("evaluated_id", evaluatedUserId);
        intent.putExtra("evaluated_name", title);
        view.getActivity().startActivity(intent);
    }

    @Override
    public void onCommentClicked(String html) {
        String body = html;
        // The same string serves as both the file name and the URI.
        view.showAttachment(body,Uri.parse(body));
    }

    @Override
    public void onDocumentClicked(String url) {
        view.showAttachment(url,Uri.parse(url));
    }

    @Override
    public void onRevisionClicked() {
        model.deleteItem(this.userPeriodId);
    }

    public void submitNotEvaluate(String version) {
        model.updateState(this.userPeriodId, version);
    }

    @Override
    public UserPeriodComplete getEvaluation() {
        return period;
    }

    @Override
    public void refreshList() {
        // Opens the comment dialog prefilled with the evaluator's comment and with action code 2,
        // which onBlockClicked routes to submitNotEvaluate; this presenter is the dialog's
        // listener.
        String body = SessionStore.getText("SURE_TO_DONT_EVALUATE");
        String tag = SessionStore.getText("DONT_EVALUATE_MSG");
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), this.originType,
                this.period.getEvaluatorComment(), 2, true,
                body, tag, this);
    }
}
