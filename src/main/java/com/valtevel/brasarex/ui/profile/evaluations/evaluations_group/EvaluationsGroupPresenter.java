/*
 * Connects the evaluations screen to the loader. On construction it may jump straight to a period
 * detail, shows any cached evaluations that parse with status 1, and then always asks the loader
 * for fresh data. Each result, cached or fetched, rebuilds the header list and the
 * header-to-periods map. The adapter is created on the first non-empty result and updated in place
 * afterwards. Loader callbacks such as errors and the end of loading are passed straight to the
 * view.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_group;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Evaluation;
import com.valtevel.brasarex.beans.EvaluationHeader;
import com.valtevel.brasarex.dto.response.ResponseUserEvaluations;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;

import evaluationsgroup.ChangeStatusListener;
import evaluationsgroup.ProfileEffect;
import evaluationsgroup.UiEvent;
import evaluationsgroup.MyCardsAction;

import java.util.ArrayList;
import java.util.HashMap;

class EvaluationsGroupPresenter implements UiEvent {

    private final MyCardsAction view;
    private final ProfileEffect model;

    private ChangeStatusListener adapter;
    private ArrayList headers;
    private HashMap periodsByHeader;

    private final int evaluationType;

    public EvaluationsGroupPresenter(MyCardsAction view, Intent intent) {
        this.view = view;
        this.model = new EvaluationsLoader(this.view.getContext());
        this.model.attachView(this);

        // This fixed type is sent as "origin_type" both to the search screen and to the detail
        // screen.
        evaluationType = 207;

        // Runs before the cache is read; a numeric identifier opens the detail screen and finishes
        // the activity, but the constructor still goes on to load.
        readIdentifierExtra(intent);

        String evaluationsCache = model.getCacheKey();
        // The loader returns an empty string when there is no login or nothing is cached, and then
        // the cache is skipped.
        if (!TextUtils.isEmpty(evaluationsCache)) {
            ResponseUserEvaluations response = new ResponseUserEvaluations();
            try {
                response = JsonResponseParser.parseUserEvaluations(evaluationsCache);
            } catch (HappyException e) {
                Logger.error("EvaluationsGroupPresenter", "json parse", e);
            }
            // A parse failure is only logged, and the blank response is checked instead; only a
            // status of 1 puts cached evaluations on screen.
            if (response.getStatus() == 1) {
                showEvaluations(response.getEvaluations());
            }
        }

        // Fetches even when cached data was just shown; the loader updates the view only if the
        // fetched data differs from the cache.
        loadEvaluations();
    }

    private void readIdentifierExtra(Intent i) {
        if (i.getExtras() != null) {
            if (i.hasExtra("identifier")) {
                String intent = i.getStringExtra("identifier");
                if (intent != null) {
                    try {
                        // An identifier such as "abc" throws here and is ignored, so no detail
                        // screen opens.
                        int userPeriodId = Integer.parseInt(intent);
                        view.openDetailPeriod(userPeriodId, getEvaluationType());
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    }

    @Override
    public void loadEvaluations() {
        model.loadEvaluations();
    }

    @Override
    public void onEvaluationsUpdated(ResponseUserEvaluations response) {
        showEvaluations(response.getEvaluations());
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String loadingMessage, boolean isConstant) {
        view.showMessage(loadingMessage);
    }

    @Override
    public int getEvaluationType() {
        return this.evaluationType;
    }

    @Override
    public String getEvaluationTitle(int tab) {
        // The tab is a group index and must be within the headers built by the last
        // showEvaluations.
        return ((EvaluationHeader) headers.get(tab)).getTitle();
    }

    private void showEvaluations(ArrayList<Evaluation> evaluations) {
        buildHeaders(evaluations);
        // Headers are rebuilt even for an empty result; with no evaluations, the empty view
        // replaces the list.
        if (evaluations.size() > 0) {
            view.showContent();
            if (adapter == null) {
                adapter =
                        new ChangeStatusListener(view.getActivity(), headers, periodsByHeader);
                view.setAdapter(adapter);
            } else {
                adapter.updateData(headers, periodsByHeader);
            }
            // Every group is expanded after each update, including updates to an existing adapter.
            view.expandGroups(adapter.getGroupCount());
        } else {
            view.showEmptyView();
        }
    }

    private void buildHeaders(ArrayList<Evaluation> evaluations) {
        // New collections are created on each call, so updateData receives fresh references rather
        // than changed ones.
        headers = new ArrayList();
        periodsByHeader = new HashMap();
        for (Evaluation evaluation : evaluations) {
            EvaluationHeader header = new EvaluationHeader(evaluation.getTitle(),
                    evaluation.getHelpDocumentUrl());
            headers.add(header);
            // Each header object is a key to its own evaluation's periods, in the same order as
            // the headers list.
            periodsByHeader.put(header, evaluation.getPeriods());
        }
    }

}
