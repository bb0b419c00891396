/*
 * Connects the review screen to the model. On construction it attaches itself to
 * EvaluationsReviewModel, may open a period detail named in the intent, shows cached periods whose
 * status is 1, and then always asks the model to reload. Fresh periods replace the stored response
 * and are shown in full, while the filter narrows the stored list to periods with state 7 without
 * a new request. One ReviewAdapter is created for the first non-empty list and afterwards only
 * receives new data.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_review;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.ReviewerPeriod;
import com.valtevel.brasarex.dto.response.ResponseReviewerPeriods;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import review.ChangeStatusListener;
import review.ProfileEffect;
import review.ReviewAdapter;
import review.UiEvent;

class EvaluationsReviewPresenter implements ProfileEffect {

    private final ChangeStatusListener model;
    private final int originType;
    private final UiEvent view;
    /**
     * Last parsed response, from cache or service; while it is null, filter changes are ignored.
     */
    private ResponseReviewerPeriods reviewerPeriods;
    private ReviewAdapter adapter;

    public EvaluationsReviewPresenter(UiEvent view, Intent data) {
        this.view = view;
        this.model = new EvaluationsReviewModel(view.getContext());
        // Attached before any load so that model callbacks have a target.
        this.model.attachView(this);
        this.originType = 210;

        handleIntentIdentifier(data);

        // Show the cached periods first, then refresh from the service
        String cacheJson = this.model.getCachedPeriods();
        if(!TextUtils.isEmpty(cacheJson)) {
            try {
                this.reviewerPeriods = JsonResponseParser.parseResponseReviewerPeriods(cacheJson);
            } catch (HappyException e) {
                // A parse failure leaves reviewerPeriods null, so nothing is shown from cache and
                // the screen waits for the service.
                Logger.error("EvaluationsReviewPresenter", "json parse", e);
            }

            if(this.reviewerPeriods != null && this.reviewerPeriods.getStatus() == 1) {
                showPeriods(this.reviewerPeriods.getPeriods());
            }
        }

        loadData();
    }

    /**
     * An empty list shows the empty state and leaves any existing adapter untouched.
     */
    private void showPeriods(ArrayList<ReviewerPeriod> periods) {
        if(periods.size() > 0) {
            view.showList();

            if(adapter == null) {
                adapter = new ReviewAdapter(view.getContext(), periods, this::onPeriodClicked);
                view.setReviewAdapter(adapter);
            } else {
                adapter.setData(periods);
            }

        } else {
            view.showEmptyState();
        }
    }

    private void showCompletedPeriods() {
        ArrayList<ReviewerPeriod> periods = new ArrayList<>();
        
        // Example: states 7, 3, 7 leave two periods; states 3 and 5 leave none, which shows the
        // empty state.
        for(ReviewerPeriod period : (ArrayList<ReviewerPeriod>) reviewerPeriods.getPeriods()) {
            if(period.getState() == 7) {
                periods.add(period);
            }
        }
        showPeriods(periods);
    }

    private void showAllPeriods() {
        showPeriods(reviewerPeriods.getPeriods());
    }

    private void onPeriodClicked(View v) {
        // Reads the ReviewerPeriod stored as the clicked view's tag and parses its user period id
        // string to an int for the detail screen.
        ReviewerPeriod reviewerPeriod = (ReviewerPeriod) v.getTag();
        view.openPeriodDetail(Integer.parseInt(reviewerPeriod.getUserPeriodId()));
    }

    private void handleIntentIdentifier(Intent data) {
        if(data.getExtras() != null && data.hasExtra("identifier")) {
            String identifier = data.getStringExtra("identifier");
            // Opens the detail at once, before the cached list or the request below; parseInt
            // requires the extra to be a decimal integer string.
            view.openPeriodDetail(Integer.parseInt(identifier));
        }
    }

    @Override
    public void loadData() {
        model.loadPeriods();
    }

    @Override
    public void onPeriodsLoaded(ResponseReviewerPeriods reviewerPeriods) {
        // Replacing the stored response makes a later filter toggle work on the new data.
        this.reviewerPeriods = reviewerPeriods;
        showPeriods(reviewerPeriods.getPeriods());
    }

    @Override
    public void onFilterToggled(boolean filtered) {
        if (reviewerPeriods != null) {
            if (filtered) {
                showCompletedPeriods();
            } else {
                showAllPeriods();
            }
        }
    }

    /**
     * The isUrgent flag is not passed on; every loading message goes to the same dialog.
     */
    @Override
    public void startLoading(String loadingMessage, boolean isUrgent) {
        view.showLoadingMessage(loadingMessage);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }
}
