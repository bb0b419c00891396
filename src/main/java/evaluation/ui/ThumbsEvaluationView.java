/*
 * Shows a question as an up and a down icon and stores 1 for up, 0 for down and -1 for no choice
 * in the question's selected option id. bind fills the texts, tints both icons and dims them to
 * half alpha. Only when the state checks pass and the block type is not 2 does it raise both to
 * full alpha and attach two listeners that toggle the choice and swap drawables. setValueResponse
 * draws a stored answer. The more button's popup forwards edit and delete to the ChangeTracker
 * saved in bind.
 */
package evaluation.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.ThumbsEvaluationBinding;

import blockdetail.ChangeTracker;

import java.util.ArrayList;

import app.popup.OptionRequest;
import app.popup.PopupScreen;

import app.popup2.PopupOptionType;

import questions.QuestionView;

public class ThumbsEvaluationView extends LinearLayout implements QuestionView {

    private BlockQuestion question;
    private ChangeTracker listener;
    private final Context context;
    /**
     * Filled once in the constructor from the inflated binding.
     */
    private final ViewHolder views;

    public ThumbsEvaluationView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout as a child of this LinearLayout.
        ThumbsEvaluationBinding binding = ThumbsEvaluationBinding.inflate(inflater, this, true);
        this.context = context;
        this.views = new ViewHolder(binding);
    }

    /**
     * The Bundle is ignored. The listener is set only in bind.
     */
    private void editQuestion(BlockQuestion question, Bundle options) {
        listener.openAddQuestion(question);
    }

    private void deleteQuestion(BlockQuestion question, Bundle options) {
        listener.onDeleteQuestion(question);
    }

    private void onMoreClicked(BlockQuestion question, View v) {
        showOptionsMenu(views.moreButton, question);
    }

    /**
     * Requires the context to be an Activity for the cast to succeed.
     */
    private void showMenu(ArrayList<OptionRequest> options, View anchor) {
        new PopupScreen((Activity) getContext(), anchor).showOptionsList(options);
    }

    @Override
    public void bind(UserPeriodComplete evaluation, PeriodBlock block, BlockQuestion question, int companyState, ChangeTracker listener) {

        this.question = question;
        this.listener = listener;

        views.title.setText(question.getTitle());

        if (!TextUtils.isEmpty(question.getDescription())) {
            views.description.setVisibility(VISIBLE);

            // Blocks of type 2 get a prefix with a localized label and the referenced block's
            // title, followed by a line break before the description.
            if (block.getType() == 2) {
                String evaluationLabel = SessionStore.getText("EVALUATION_BLOCK") + ": ";
                // The returned block is dereferenced without a check, so the reference must
                // resolve.
                PeriodBlock relatedBlock = evaluation.findPeriodBlockById(question.getBlockReference());
                evaluationLabel += relatedBlock.getTitle() + "\n";
                views.description.setText(evaluationLabel + question.getDescription());
            } else {
                views.description.setText(question.getDescription());
            }

        } else {
            views.description.setVisibility(GONE);
        }

        // The tints are set as color filters on the ImageViews, so they stay in place when the
        // click handlers later swap images with setImageResource.
        views.upIcon.setColorFilter(context.getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_ATOP);
        views.downIcon.setColorFilter(context.getResources().getColor(R.color.danger_dark_base), PorterDuff.Mode.SRC_ATOP);
        views.downIcon.setAlpha(0.5f);
        views.upIcon.setAlpha(0.5f);

        if (question.isOptional()) {
            views.optionalLabel.setVisibility(VISIBLE);
            String optionalLabel = "(" + SessionStore.getText("OPTIONAL") + ")";
            views.optionalLabel.setText(optionalLabel);
        } else {
            views.optionalLabel.setVisibility(GONE);
        }

        if (companyState == 207 && block.getCanEdit() == 1) {
            if (question.isCustom()) {
                views.moreButton.setVisibility(View.VISIBLE);
                views.moreButton.setColorFilter(getResources().getColor(R.color.profile_evaluations_p), PorterDuff.Mode.SRC_ATOP);
                views.moreButton.setOnClickListener(v -> onMoreClicked(question, v));
            }
        }

        // Handlers are attached only when every check passes. Type 2 blocks stay read only.
        if (companyState == 207
                && DateUtils.isBetweenDays(evaluation.getDateStartResultDate(), evaluation.getDateFinishResultDate())
                && (evaluation.getState() == 1
                || evaluation.getState() == 3)
                && block.getType() != 2) {
            // Full alpha on both icons signals that they can be tapped.
            resetAlpha();
            views.upIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If up is already chosen, the choice is cleared and both icons return to off
                    // at full alpha. Otherwise 1 is stored, up is lit at full alpha and down is
                    // dimmed to half.
                    if (question.getSelectedOptionId() == 1) {
                        question.setSelectedOptionId(-1);
                        ThumbsEvaluationView.this.views.upIcon.setImageResource(R.drawable.evaluations_icon_up_off);
                        ThumbsEvaluationView.this.views.upIcon.setAlpha(1f);
                        ThumbsEvaluationView.this.views.downIcon.setImageResource(R.drawable.evaluations_icon_down_off);
                        ThumbsEvaluationView.this.views.downIcon.setAlpha(1f);
                    } else {
                        question.setSelectedOptionId(1);
                        ThumbsEvaluationView.this.views.upIcon.setImageResource(R.drawable.evaluations_icon_up_on);
                        ThumbsEvaluationView.this.views.upIcon.setAlpha(1f);
                        ThumbsEvaluationView.this.views.downIcon.setImageResource(R.drawable.evaluations_icon_down_off);
                        ThumbsEvaluationView.this.views.downIcon.setAlpha(0.5f);
                    }
                }
            });

            //Icono abajo
            views.downIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the up handler using 0. A second tap on down stores -1 and shows
                    // both icons off at full alpha.
                    if (question.getSelectedOptionId() == 0) {
                        question.setSelectedOptionId(-1);
                        ThumbsEvaluationView.this.views.downIcon.setImageResource(R.drawable.evaluations_icon_down_off);
                        ThumbsEvaluationView.this.views.downIcon.setAlpha(1f);
                        ThumbsEvaluationView.this.views.upIcon.setImageResource(R.drawable.evaluations_icon_up_off);
                        ThumbsEvaluationView.this.views.upIcon.setAlpha(1f);
                    } else {
                        question.setSelectedOptionId(0);
                        ThumbsEvaluationView.this.views.downIcon.setImageResource(R.drawable.evaluations_icon_down_on);
                        ThumbsEvaluationView.this.views.downIcon.setAlpha(1f);
                        ThumbsEvaluationView.this.views.upIcon.setImageResource(R.drawable.evaluations_icon_up_off);
                        ThumbsEvaluationView.this.views.upIcon.setAlpha(0.5f);
                    }
                }
            });
        }
    }

    public BlockQuestion getQuestion() {
        return question;
    }

    @Override
    public View getView() {
        return this;
    }

    public void showOptionsMenu(View anchor, BlockQuestion blockQuestionToModify) {
        ArrayList<OptionRequest> optionRequestArrayList = new ArrayList<>();

        OptionRequest edit = new OptionRequest(
                new PopupOption(PopupOptionType.OPTION_DEFAULT,
                        SessionStore.getText("EDIT"),
                        String.valueOf(R.drawable.edit_icon),
                        "",
                        getResources().getColor(R.color.profile_evaluations_p)),
                PopupOptionType.OPTION_DEFAULT,
                null,
                (Bundle t) -> editQuestion(blockQuestionToModify, t));
        optionRequestArrayList.add(edit);

        OptionRequest delete = new OptionRequest(
                new PopupOption(PopupOptionType.OPTION_DELETE,
                        SessionStore.getText("DELETE"),
                        String.valueOf(R.drawable.wow_icon_delete),
                        "",
                        R.color.danger_dark_base),
                PopupOptionType.OPTION_DELETE,
                null,
                (Bundle t) -> deleteQuestion(blockQuestionToModify, t));
        optionRequestArrayList.add(delete);

        showMenu(optionRequestArrayList, anchor);
    }

    /**
     * Changes only alpha, leaving drawables and tints as they are.
     */
    public void resetAlpha() {
        views.downIcon.setAlpha(1f);
        views.upIcon.setAlpha(1f);
    }

    /**
     * Any value other than exactly 1 takes the down branch. For example, 0 lights down at full
     * alpha and dims up to half. The other icon's drawable is not changed.
     */
    @Override
    public void setValueResponse(double value) {
        if (value == 1) {
            views.upIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.evaluations_icon_up_on, null));
            views.upIcon.setAlpha(1f);
            views.downIcon.setAlpha(0.5f);
        } else {
            views.downIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.evaluations_icon_down_on, null));
            views.downIcon.setAlpha(1f);
            views.upIcon.setAlpha(0.5f);
        }
    }

    /**
     * Plain holder filled once from the binding in the constructor.
     */
    public static class ViewHolder {

        TextView title;
        TextView description;
        TextView optionalLabel;
        ImageView moreButton;
        ImageView upIcon;
        ImageView downIcon;

        public ViewHolder(ThumbsEvaluationBinding binding) {
            this.title = binding.titleText;
            this.description = binding.descriptionText;
            this.optionalLabel = binding.optionalText;
            this.moreButton = binding.moreButton;
            this.upIcon = binding.upIcon;
            this.downIcon = binding.downIcon;
        }
    }
}
