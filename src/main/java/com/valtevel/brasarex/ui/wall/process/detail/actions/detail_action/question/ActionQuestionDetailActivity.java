/*
 * Shows one question whose options the user can tick, then sends the chosen answer through a
 * presenter that drives the screen via the ActionQuestionView callbacks. onCreate builds the
 * layout and toolbar, hands the intent extras to the presenter and starts it. showQuestion must
 * run before showOptions and getSelectedIds, because it creates the options layout both of them
 * read. Ticking options keeps a running count that decides whether the answer button is visible.
 * The answer button sends via the presenter, which reports back through the dialog, error and
 * loading callbacks.
 */
package com.valtevel.brasarex.ui.wall.process.detail.actions.detail_action.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ActionQuestionProcess;
import com.valtevel.brasarex.beans.QuestionOption;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;

import app.base.BaseActivity;
import databinding.ActionQuestionBinding;
import app.binding.MultipleQuestionBinding;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;
import survey.question.OptionView;

import actionquestion.ActionQuestionPresenter;
import actionquestion.ActionQuestionPresenterImpl;
import actionquestion.ActionQuestionView;

import java.util.ArrayList;

public class ActionQuestionDetailActivity extends BaseActivity implements ActionQuestionView {

    private ActionQuestionBinding binding;
    private MultipleQuestionBinding optionsBinding;

    private ActionQuestionPresenter presenter;

    /**
     * Number of options currently ticked by the user; only toggleOption changes it, and the answer
     * button is hidden whenever it drops to zero or below.
     */
    private int selectedCount;

    public ActionQuestionDetailActivity() {
        selectedCount = 0;
    }

    private void onOptionClick(View view) {
        toggleOption((OptionView) view);
    }

    private void onAnswerClick(View view) {
        presenter.sendAnswer();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * If the drawable loads, the up arrow is tinted with the accent color; otherwise the default
     * up indicator is kept.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(SessionStore.getText("REQUIRED_QUESTION"));
            Drawable upArrow = DrawableLoader.loadDrawable(getResources(), 2131231384, null);

            if (upArrow != null) {
                upArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public View createDivider() {
        View divider = new View(this);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(getResources().getColor(R.color.neutral_dark));
        divider.setAlpha(0.3f);

        return divider;
    }

    /**
     * Example: ticking two options gives a count of 2 and shows the button; unticking one leaves 1
     * and the button stays; unticking the last gives 0 and hides the button, while the bottom bar
     * stays visible.
     */
    protected void toggleOption(OptionView view) {
        if (!view.isChecked()) {
            selectedCount++;
            view.setChecked(true);
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.answerButton.setVisibility(View.VISIBLE);
        } else {
            selectedCount--;
            view.setChecked(false);
        }

        if (selectedCount <= 0) {
            binding.answerButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQuestion(String text) {
        // Inflated without a parent and added below, so the title and option list sit inside the
        // screen's container.
        optionsBinding = MultipleQuestionBinding.inflate(getLayoutInflater(), null, false);
        optionsBinding.questionTitle.setText(text);
        optionsBinding.questionGroup.setVisibility(View.GONE);

        binding.container.addView(optionsBinding.getRoot());
    }

    @Override
    public ArrayList getSelectedIds() {
        ArrayList response = new ArrayList();
        for (int i = 0; i < optionsBinding.multiOptions.getChildCount(); i++) {
            if (optionsBinding.multiOptions.getChildAt(i) instanceof OptionView) {
                OptionView view = (OptionView) optionsBinding.multiOptions.getChildAt(i);
                if (view.isChecked()) {
                    ActionQuestionProcess process = (ActionQuestionProcess) view.getTag();
                    response.add(process.getId());
                }
            }
        }

        return response;
    }

    @Override
    public void showCorrectAnswerDialog() {
        // The accept button closes this screen through onCloseClick.
        DialogHelper.showMessageDialog(
                (BaseActivity) getActivity(),
                SessionStore.getText("QUESTION_RESULT"),
                SessionStore.getText("CORRECT_ANSWER"),
                String.valueOf(R.drawable.wh_register_ok),
                SessionStore.getText("ACCEPT"),
                "",
                CommonUtils.accentColor,
                this::onCloseClick,
                null,
                false
        );
    }

    @Override
    public void showErrorMessage(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void showAnswerButton() {
        binding.bottomBar.setVisibility(View.GONE);
        binding.answerButton.setVisibility(View.GONE);

        binding.answerButton.setText(SessionStore.getText("ANSWER"));
        binding.answerButton.setColorButton(CommonUtils.accentColor);
        binding.answerButton.setClickListener(this::onAnswerClick);
    }

    @Override
    public void errorService(HappyException ex) {
        // A bad service response is shown in a retry dialog with no callback, so the screen stays
        // open for another attempt; any other error goes to the inherited handleError.
        if (ex instanceof ServiceBadResponseException) {
            DialogHelper.showMessageDialog(
                    (BaseActivity) getActivity(),
                    SessionStore.getText("QUESTION_RESULT"),
                    ex.getMessage(),
                    String.valueOf(R.drawable.icon_wrong),
                    SessionStore.getText("TRY_AGAIN"),
                    "",
                    CommonUtils.accentColor,
                    null,
                    null,
                    false
            );
        } else {
            handleError(ex);
        }
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActionQuestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        // The presenter must exist before setupToolbar and loadExtras, because start may call back
        // into this view straight away.
        presenter = new ActionQuestionPresenterImpl(this);

        setupToolbar();

        if (getIntent() != null) {
            presenter.loadExtras(getIntent().getExtras());
        }

        presenter.start();
    }

    @Override
    public void showOptions(ArrayList questions) {
        for (int i = 0; i < questions.size(); i++) {
            // A divider goes before every option except the first, so three options give five
            // children: option, divider, option, divider, option.
            if (i > 0) {
                optionsBinding.multiOptions.addView(createDivider());
            }

            ActionQuestionProcess question = (ActionQuestionProcess) questions.get(i);
            QuestionOption option = new QuestionOption();
            option.setText(question.getText());
            option.setImage(question.getImage());
            OptionView optionView = new OptionView(getActivity(), option);
            // The tag keeps the whole bean so getSelectedIds can read its id later.
            optionView.setTag(question);

            // Once answered, only the correct options are shown checked and nothing is selectable
            if (presenter.isAnswered()) {
                if (question.isCorrect()) {
                    optionView.setChecked(true);
                }
            } else {
                optionView.setOnClickListener(this::onOptionClick);
            }

            optionsBinding.multiOptions.addView(optionView);
        }
    }
}
