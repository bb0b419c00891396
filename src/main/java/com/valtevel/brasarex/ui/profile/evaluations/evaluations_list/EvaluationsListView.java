/*
 * Callbacks the presenter uses to drive the evaluations screen: header styling, opening a period
 * detail, filling and expanding the list, empty and loading states, errors and dialogs.
 */
package com.valtevel.brasarex.ui.profile.evaluations.evaluations_list;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.adapter2.EvaluationListAdapter;

import app.base.BaseView;

interface EvaluationsListView extends BaseView {

    void setHeaderStyle(int originType, String evaluatedName);

    void openDetail(int userPeriodId, int originType, boolean blockDetail);

    void expandGroups(int count);

    void errorService(HappyException exception);

    void showLoading();

    void showEmptyState();

    void collapseHeader();

    void setAdapter(EvaluationListAdapter adapter);

    void showLoadingMessage(String message);

    void showDialog(String title, String body);
}
