/*
 * Holds the data behind the search screen: response keeps the last full answer, periods the rows
 * last shown, and every list change goes through showPeriods, which creates or refills the adapter
 * and switches between list and empty view. Rows are narrowed two ways, by case-insensitive text
 * against the evaluated name and state name, and by the alert filter that keeps states 0, 1 and 3.
 * clearList reapplies both starting from response. restoreState has to run before refresh or
 * loadPeriods, since both read the period's id.
 */
package com.valtevel.brasarex.ui.profile.evaluations.search_period;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Period;
import com.valtevel.brasarex.beans.UserPeriod;
import com.valtevel.brasarex.dto.response.ResponseUserPeriod;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.userperiod.PeriodListContract;
import app.userperiod.PeriodListView;
import app.userperiod.PeriodPresenterCallback;
import app.userperiod.UserPeriodAdapter;

import java.util.ArrayList;

class SearchPeriodPresenter implements PeriodListView {
    private final PeriodListContract view;
    private final PeriodPresenterCallback dataSource;
    private UserPeriodAdapter adapter;
    /**
     * Replaced by every showPeriods call, so filterPeriods and getPeriods work on the rows last
     * shown, which may already be narrowed.
     */
    private ArrayList periods = new ArrayList();
    private ResponseUserPeriod response;
    private int originType;
    private Period period;

    public SearchPeriodPresenter(PeriodListContract view) {
        this.view = view;
        this.dataSource = new SearchPeriodModel(view.getContext());
        dataSource.attachView(this);
    }

    @Override
    public void refresh() {
        String jsonResponse = dataSource.translate(String.valueOf(period.getId()));

        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                response = JsonResponseParser.parseUserPeriod(jsonResponse);
            } catch (HappyException e) {
                AppLogger.error("SearchPeriodPresenter", "json parse", e);
            }

            // Cached rows are shown only for a parsed answer with status 1; a parse error is
            // logged and leaves response unchanged.
            if (response != null && response.getStatus() == 1) {
                showPeriods(response.getUserPeriods());
            }
        }

        // Fresh data is requested even after cached rows were shown.
        loadPeriods();
        view.showEmptyState();
    }

    @Override
    public void showTitle(String text) {
        ArrayList filter = filterPeriods(text);
        showPeriods(filter);

        // A single match opens its detail directly
        if (filter.size() == 1) {
            UserPeriod userPeriod = (UserPeriod) filter.get(0);
            openDetail(userPeriod);
        }
    }

    private ArrayList filterPeriods(String text) {
        ArrayList filter = new ArrayList();

        for (UserPeriod p : (ArrayList<UserPeriod>) periods) {
            // Both sides are lowercased before the substring test, so an empty text matches every
            // row.
            if (p.getEvaluatedName().toLowerCase().contains(text.toLowerCase()) ||
                    p.getStateName().toLowerCase().contains(text.toLowerCase())) {
                filter.add(p);
            }
        }

        return filter;
    }

    @Override
    public void showEmpty() {
        if (response == null) {
            return;
        }
        // Starts again from the full answer, dropping the alert filter, and applies only the
        // search text; nothing happens before a first answer.
        periods = response.getUserPeriods();

        ArrayList filter = filterPeriods(view.getSearchField().getText().toString());
        showPeriods(filter);
    }

    private void openDetail(UserPeriod userPeriod) {
        Bundle data = new Bundle();
        data.putInt("user_period_id", userPeriod.getId());

        // For a row with id -1 the detail screen also gets the period id and the evaluated id,
        // parsed from its string form.
        if (userPeriod.getId() == -1) {
            data.putInt("period_id", this.period.getId());
            data.putInt("evaluated_id", Integer.valueOf(userPeriod.getEvaluatedId()));
        }

        data.putInt("origin_type", originType);

        view.initViews(data);
    }

    @Override
    public void restoreState(Bundle data) {
        if (data != null) {
            period = (Period) data.getSerializable("period");
            String evaluationTitle = data.getString("evaluation_title");
            originType = data.getInt("origin_type", 0);
            // For a period titled "Q1" and an evaluation title "Annual", the toolbar reads "Q1
            // (Annual)".
            view.showMessage(period.getTitle() + " (" + evaluationTitle + ")");
        }
    }

    @Override
    public void loadPeriods() {
        dataSource.setState(period.getId());
    }

    @Override
    public void startLoading(String message, boolean notify) {
        view.showLoading(message);
    }

    @Override
    public void onPeriodsLoaded(ResponseUserPeriod dto) {
        this.response = dto;
        // Rebuilding through clearList reapplies the alert filter and search text to the new
        // answer.
        clearList();
    }

    private void showPeriods(ArrayList array) {
        this.periods = array;

        if (array.size() > 0) {

            view.hideKeyboard();

            // The adapter is created on the first non-empty list and refilled through setData
            // afterwards.
            if (adapter == null) {

                adapter = new UserPeriodAdapter(view.getActivity(), array, this::onItemClick);
                view.setAdapter(adapter);
            } else {

                adapter.setData(array);
            }

        } else {
            view.clearSearch();
        }
    }

    private void onItemClick(View v) {
        UserPeriod userPeriod = (UserPeriod) v.getTag();
        openDetail(userPeriod);
    }

    @Override
    public void showContent() {
        view.getRefreshLayout().setRefreshing(false);
    }

    @Override
    public ArrayList getPeriods() {

        ArrayList alerts = new ArrayList();
        for (Object entry : this.periods) {
            UserPeriod userPeriod = (UserPeriod) entry;

            // Example: rows in states 0, 2 and 3 leave the first and third; the result is shown as
            // well as returned.
            if (userPeriod.getState() == 0
                    || userPeriod.getState() == 1
                    || userPeriod.getState() == 3) {
                alerts.add(userPeriod);
            }
        }
        showPeriods(alerts);

        return alerts;
    }

    @Override
    public void clearList() {
        if (response == null) {
            return;
        }
        periods = response.getUserPeriods();

        // With the alert filter on, getPeriods narrows the full list first, showing it on the way,
        // and the search text is then applied to those rows.
        if (view.isSearchActive()) {
            ArrayList alerts = getPeriods();
            periods = alerts;
        }

        String search = "";
        if (view.getSearchField().getText().toString().length() != 0) {
            search = view.getSearchField().getText().toString();
        }

        ArrayList filter = filterPeriods(search);
        showPeriods(filter);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }
}
