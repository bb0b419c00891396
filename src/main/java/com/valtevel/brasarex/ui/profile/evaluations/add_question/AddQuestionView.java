/*
 * Screen operations the presenter drives: filling and reading the title, description and block
 * spinner, setting the toolbar, showing errors or progress, and returning the result.
 */
package com.valtevel.brasarex.ui.profile.evaluations.add_question;

import android.widget.Spinner;

import com.valtevel.brasarex.beans.BlockQuestion;

import app.base.BaseView;

interface AddQuestionView extends BaseView {

    void showQuestion(BlockQuestion blockQuestion);

    void showBlockFields();

    String getTitleText();

    Spinner getBlockSpinner();

    void setToolbarTitle(String title);

    int getSelectedBlockId();

    void setBlockSelection(int position);

    String getDescriptionText();

    void returnResult();

    void showError(String title, String message);

    void showMessage(String message);
}
