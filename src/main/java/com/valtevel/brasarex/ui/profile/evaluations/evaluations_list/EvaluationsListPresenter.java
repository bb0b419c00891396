/*
 * Turns the evaluations response into headers and per-header period lists for the expandable list
 * adapter, and drives the view. The constructor reads the launch intent, which can open a detail
 * screen at once, styles the header and may collapse it. loadEvaluations shows a parsed cache
 * first and then always asks the repository for fresh data. That data returns through
 * onEvaluationsLoaded, finishLoading or errorService.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_list;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Evaluation;
import com.valtevel.brasarex.beans.EvaluationHeader;
import com.valtevel.brasarex.dto.response.ResponseUserEvaluations;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.adapter2.EvaluationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

class EvaluationsListPresenter implements EvaluationsPresenter {
    private final EvaluationsListView view;
    private final EvaluationsRepository repository;
    private int originType; // 206 mis evaluaciones / otro valor evaluaciones de otros usuarios
    /**
     * An empty evaluatedId is still used for the cache key and the request, and hasEvaluatedId
     * treats empty and null alike.
     */
    private String evaluatedId = "", evaluatedName = "", evaluationId = "";
    private EvaluationListAdapter adapter;
    private ArrayList headers;
    private HashMap periodsByHeader;

    public EvaluationsListPresenter(EvaluationsListView view, Intent intent) {
        this.view = view;
        repository = new EvaluationsRepositoryImpl(view.getContext());
        repository.setPresenter(this);

        originType = 206;

        readIntent(intent);
    }

    /**
     * Headers are rebuilt on each call. The adapter is created once and later given the new maps,
     * then all groups are expanded. No evaluations means the empty state is shown instead.
     */
    private void showEvaluations(ArrayList evaluations) {
        buildHeaders(evaluations);
        if (evaluations.size() > 0) {
            view.showLoading();
            if (adapter == null) {
                adapter = new EvaluationListAdapter(view.getActivity(), headers, periodsByHeader, originType);
                view.setAdapter(adapter);
            } else {
                adapter.updateData(headers, periodsByHeader);
            }

            view.expandGroups(adapter.getGroupCount());
        } else {
            view.showEmptyState();
        }
    }

    private void buildHeaders(ArrayList evaluations) {
        headers = new ArrayList();
        periodsByHeader = new HashMap();
        for (Evaluation evaluation : (ArrayList<Evaluation>) evaluations) {
            EvaluationHeader evaluationHeader = new EvaluationHeader(evaluation.getTitle(), evaluation.getHelpDocumentUrl());
            headers.add(evaluationHeader);
            periodsByHeader.put(evaluationHeader, evaluation.getPeriods());
        }
    }

    /**
     * Runs before the activity holds its presenter. An identifier extra, which must parse as an
     * int, opens that detail at once with origin 206 and skips the other extras. Absent string
     * extras come back null, which the TextUtils checks accept.
     */
    private void readIntent(Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.hasExtra("identifier")) {
                String id = intent.getStringExtra("identifier");
                if (!TextUtils.isEmpty(id)) {
                    view.openDetail(Integer.parseInt(id), originType, false);
                }
            } else if (!intent.hasExtra("start_animated")) {
                originType = intent.getIntExtra("origin_type", 0);
                evaluationId = intent.getStringExtra("evaluation_id");
                evaluatedId = intent.getStringExtra("evaluated_id");
                evaluatedName = intent.getStringExtra("evaluated_name");
            }
        }
        view.setHeaderStyle(originType, evaluatedName);
        if (!TextUtils.isEmpty(evaluatedId)) {
            view.collapseHeader();
        }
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
    public int getOriginType() {
        return originType;
    }

    @Override
    public void fetchFromServer() {
        repository.requestEvaluations(evaluatedId, evaluationId);
    }

    @Override
    public void onEvaluationsLoaded(ResponseUserEvaluations responseEvaluations) {
        showEvaluations(responseEvaluations.getEvaluations());
    }

    /**
     * Example: a cache with status 1 is shown at once, and fetchFromServer still runs. The list is
     * redrawn only if the server text differs from that cache. A parse failure is logged, and the
     * status of the default response then decides.
     */
    @Override
    public void loadEvaluations() {
        String cachedResponse = repository.getCachedEvaluations(evaluatedId);
        if (!TextUtils.isEmpty(cachedResponse)) {
            ResponseUserEvaluations list = new ResponseUserEvaluations();
            try {
                list = JsonResponseParser.parseUserEvaluations(cachedResponse);
            } catch (HappyException e) {
                Logger.error("EvaluationsListPresenter", "json parse", e);
            }

            if (list.getStatus() == 1) {
                // si el cache tiene algo, lo muestro hasta q el server me responda
                showEvaluations(list.getEvaluations());
            }
        }
        fetchFromServer();
    }

    @Override
    public boolean hasEvaluatedId() {
        return !TextUtils.isEmpty(evaluatedId);
    }

    /**
     * The showDialog flag is not read; the view always shows the loading dialog with this message.
     */
    @Override
    public void startLoading(String message, boolean showDialog) {
        view.showLoadingMessage(message);
    }
}
