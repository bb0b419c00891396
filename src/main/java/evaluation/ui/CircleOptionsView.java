/*
 * Shows a question as a row of tinted circle icons, one per option of the block, and records which
 * one the user picks. bind fills the title, description and optional label. It shows a more button
 * for custom questions when editing is allowed. It then builds one ImageView per BlockOption and
 * gives it the option's id as its view id. selectOption writes that id into the question, and
 * setValueResponse matches against it. The popup's edit and delete entries hand the question to
 * the ChangeTracker stored by bind, so bind must run before any click.
 */
package evaluation.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockOption;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.CircleEvaluationBinding;

import blockdetail.ChangeTracker;

import java.util.ArrayList;

import app.popup.OptionRequest;
import app.popup.PopupScreen;

import app.popup2.PopupOptionType;

import questions.QuestionView;

public class CircleOptionsView extends LinearLayout implements QuestionView {

    private BlockQuestion question;
    private ChangeTracker listener;
    private final Context context;
    /**
     * Holds the child views taken from the inflated binding, so the other methods reach them
     * without looking them up again.
     */
    private final ViewHolder views;

    public CircleOptionsView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attach set to true makes the inflated layout a child of this
        // LinearLayout.
        CircleEvaluationBinding binding = CircleEvaluationBinding.inflate(inflater, this, true);
        this.context = context;
        views = new ViewHolder(binding);
    }

    /**
     * The Bundle from the popup is ignored. The listener field is only set in bind, so this is
     * reachable only after bind has run.
     */
    private void editQuestion(BlockQuestion question, Bundle options) {
        listener.openAddQuestion(question);
    }

    private void deleteQuestion(BlockQuestion question, Bundle options) {
        listener.onDeleteQuestion(question);
    }

    /**
     * The menu is anchored to the stored more button rather than to v. bind registers this handler
     * on that same button.
     */
    private void onMoreClicked(BlockQuestion question, View v) {
        showOptionsMenu(views.moreButton, question);
    }

    private void onOptionClicked(ImageView imageView, View v) {
        selectOption(imageView);
    }

    /**
     * Walks every icon and toggles the clicked one. Example with option ids 4, 7 and 9: if 7 is
     * selected and 7 is clicked, the id becomes -1 and the loop dims 4 and 9. If 7 is selected and
     * 9 is clicked, 9 gets the on drawable at full alpha, and 4 and 7 get the off drawable at half
     * alpha.
     */
    private void selectOption(ImageView selectedImageView) {
        boolean isDeselected = false;
        for (int i = 0; i < views.optionsLayout.getChildCount(); i++) {
            // The cast relies on bind adding only ImageViews to the options layout.
            ImageView child = (ImageView) views.optionsLayout.getChildAt(i);
            if (child.getId() == selectedImageView.getId()) {
                if (question.getSelectedOptionId() == selectedImageView.getId()) {
                    isDeselected = true;
                    question.setSelectedOptionId(-1);
                } else {
                    question.setSelectedOptionId(selectedImageView.getId());
                    child.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.evaluations_icon_circle_on, null));
                    child.setAlpha(1f);
                }
            } else {
                child.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.evaluations_icon_circle_off, null));
                child.setAlpha(0.5f);
            }
        }
        // Runs after the loop, because the loop has already dimmed the other icons. The reset
        // restores every icon to the off drawable at full alpha, so with nothing chosen all
        // options look available.
        if (isDeselected) {
            resetOptionIcons();
        }
    }

    private void showMenu(ArrayList<OptionRequest> options, View anchor) {
        // The cast requires the view's context to be an Activity, otherwise it throws
        // ClassCastException.
        new PopupScreen((Activity) getContext(), anchor).showOptionsList(options);
    }

    /**
     * Swaps only the drawable and the alpha. The per-option color filter set in bind stays on each
     * icon.
     */
    private void resetOptionIcons() {
        for (int i = 0; i < views.optionsLayout.getChildCount(); i++) {
            ImageView child = (ImageView) views.optionsLayout.getChildAt(i);

            child.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.evaluations_icon_circle_off, null));
            child.setAlpha(1f);

        }
    }

    @Override
    public void bind(UserPeriodComplete evaluation, PeriodBlock block, BlockQuestion question, int companyState, ChangeTracker listener) {
        this.question = question;
        this.listener = listener;

        views.title.setText(question.getTitle());

        if (!TextUtils.isEmpty(question.getDescription())) {
            views.description.setVisibility(VISIBLE);
            views.description.setText(question.getDescription());
        } else {
            views.description.setVisibility(GONE);
        }

        if (question.isOptional()) {
            views.optionalLabel.setVisibility(VISIBLE);
            String optionalLabel = "(" + SessionStore.getText("OPTIONAL") + ")";
            views.optionalLabel.setText(optionalLabel);
        } else {
            views.optionalLabel.setVisibility(GONE);
        }

        // The more button is shown only when both checks hold. There is no else branch, so in
        // other cases it keeps the visibility the layout gives it.
        if (companyState == 207 && block.getCanEdit() == 1) {
            if (question.isCustom()) {
                views.moreButton.setVisibility(View.VISIBLE);
                views.moreButton.setColorFilter(getResources().getColor(R.color.profile_evaluations_p), PorterDuff.Mode.SRC_ATOP);

                views.moreButton.setOnClickListener(v -> onMoreClicked(question, v));
            }
        }

        // Icons are added without clearing the layout first, so each call to bind appends a full
        // set.
        for (BlockOption option : block.getBlockOptions()) {
            ImageView icon = new ImageView(context);
            // The view id doubles as the option id and is the value stored in and compared against
            // the question's selected option id.
            icon.setId(option.getId());
            icon.setImageResource(R.drawable.evaluations_icon_circle_off);
            // Color.parseColor throws IllegalArgumentException if the option's color string cannot
            // be parsed.
            icon.setColorFilter(Color.parseColor(option.getColor()), PorterDuff.Mode.SRC_ATOP);
            icon.setAlpha(0.5f);
            LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

            icon.setLayoutParams(params);

            // Only when all these checks pass does an icon get full alpha and a click listener.
            // Otherwise it stays at half alpha and ignores taps.
            if (companyState == 207
                    && DateUtils.isBetweenDays(evaluation.getDateStartResultDate(), evaluation.getDateFinishResultDate())
                    && (evaluation.getState() == 1
                    || evaluation.getState() == 3)) {
                markOptionEnabled(icon);
                icon.setOnClickListener(v -> onOptionClicked(icon, v));
            }

            views.optionsLayout.addView(icon);
        }

    }

    public BlockQuestion getQuestion() {
        return question;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Builds two entries whose callbacks capture the question passed in, not the field, and
     * forward it to the listener.
     */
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

    public void markOptionEnabled(ImageView icon) {
        icon.setAlpha(1f);
    }

    /**
     * Each int view id is widened to double for the comparison, so a value of 7.0 matches the icon
     * with id 7. Non-matching icons are only dimmed, and their drawables are left as they are.
     */
    @Override
    public void setValueResponse(double value) {
        for (int i = 0; i < views.optionsLayout.getChildCount(); i++) {
            ImageView child = (ImageView) views.optionsLayout.getChildAt(i);
            if (child.getId() == value) {
                child.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.evaluations_icon_circle_on, null));
                child.setAlpha(1f);
            } else {
                child.setAlpha(0.5f);
            }
        }
    }

    /**
     * Plain holder filled once in the constructor.
     */
    public static class ViewHolder {

        TextView title;
        TextView description;
        TextView optionalLabel;
        ImageView moreButton;
        LinearLayout optionsLayout;

        public ViewHolder(CircleEvaluationBinding binding) {
            this.title = binding.titleText;
            this.description = binding.descriptionText;
            this.optionalLabel = binding.optionalText;
            this.moreButton = binding.moreButton;
            this.optionsLayout = binding.optionsLayout;
        }
    }
}
