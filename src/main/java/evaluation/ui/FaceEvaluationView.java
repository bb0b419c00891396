/*
 * Shows a question as five fixed icons on a scale and stores the chosen point as one of the values
 * in scaleValues. Each click handler passes its index, its on drawable and its tint to
 * toggleOption. toggleOption first restyles all five icons as off through resetIcons, then either
 * clears the selection or lights the clicked icon. bind fills the texts, applies the off look, and
 * attaches the click handlers only when the state checks pass. setValueResponse lights the icon
 * whose scale value equals the given number. The popup's edit and delete entries forward the
 * question to the ChangeTracker stored by bind.
 */
package evaluation.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.FaceEvaluationBinding;

import blockdetail.ChangeTracker;

import java.util.ArrayList;

import app.popup.OptionRequest;
import app.popup.PopupScreen;

import app.popup2.PopupOptionType;

import questions.QuestionView;

public class FaceEvaluationView extends LinearLayout implements QuestionView {


    /**
     * Assigned once in the constructor through inflateBinding, before any other method reads it.
     */
    private FaceEvaluationBinding binding;
    private ChangeTracker listener;
    private BlockQuestion question;

    /**
     * Maps click index to stored value, so index 2 stores 0.5. setValueResponse repeats these same
     * literals, and both must change together. Every value is exactly representable in binary,
     * which lets == comparisons on them match.
     */
    private static final double[] scaleValues = {0, 0.25, 0.5, 0.75, 1};

    public FaceEvaluationView(Context context) {
        super(context);
        inflateBinding();
    }

    /**
     * Example: if 0.25 is stored and the second icon (index 1) is clicked, the values are equal,
     * so the selection becomes -1 and every icon stays off at half alpha. If the fourth icon
     * (index 3) is clicked instead, 0.75 is stored and that icon gets its on drawable at full
     * alpha.
     */
    private void toggleOption(int index, ImageView icon, Drawable on, int color) {
        // Resetting first guarantees that at most one icon is lit after the click.
        resetIcons();
        double currentOption = question.getSelectedOptionId();
        double selectedValue = scaleValues[index];

        if (currentOption == selectedValue) {
            question.setSelectedOptionId(-1);
        } else {
            question.setSelectedOptionId(selectedValue);
            styleIcon(icon, on, color, 1f);
        }
    }

    /**
     * Gives each icon its off drawable, its own tint and half alpha. After a deselect this leaves
     * all icons dimmed, unlike the full alpha that resetAlpha gives in bind.
     */
    private void resetIcons() {
        styleIcon(binding.sadFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_sad_face_off, null),
                getContext().getResources().getColor(R.color.danger_dark_base), 0.5f);

        styleIcon(binding.downIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_down_off, null),
                getContext().getResources().getColor(R.color.danger_base), 0.5f);

        styleIcon(binding.neutralFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_neutral_face_off, null),
                getContext().getResources().getColor(R.color.warning_base), 0.5f);

        styleIcon(binding.okFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_ok_face_off, null),
                getContext().getResources().getColor(R.color.success_base), 0.5f);

        styleIcon(binding.upIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_up_off, null),
                getContext().getResources().getColor(R.color.success_dark), 0.5f);
    }

    private void inflateBinding() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FaceEvaluationBinding.inflate(inflater, this, true);
    }

    private void editQuestion(BlockQuestion question, Bundle options) {
        listener.openAddQuestion(question);
    }

    private void deleteQuestion(BlockQuestion question, Bundle options) {
        listener.onDeleteQuestion(question);
    }

    private void onMoreClicked(BlockQuestion question, View v) {
        showOptionsMenu(binding.moreButton, question);
    }

    private void onSadFaceClicked(View v) {
        toggleOption(0, binding.sadFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_sad_face_on, null)
                , getContext().getResources().getColor(R.color.danger_dark_base));
    }

    private void onDownClicked(View v) {
        toggleOption(1, binding.downIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_down_on, null),
                getContext().getResources().getColor(R.color.danger_base));
    }

    private void onNeutralClicked(View v) {
        toggleOption(2, binding.neutralFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_neutral_face_on, null)
                , getContext().getResources().getColor(R.color.warning_base));
    }

    private void onOkClicked(View v) {
        toggleOption(3, binding.okFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_ok_face_on, null)
                , getContext().getResources().getColor(R.color.success_base));
    }

    private void onUpClicked(View v) {
        toggleOption(4, binding.upIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_up_on, null)
                , getContext().getResources().getColor(R.color.success_dark));
    }

    /**
     * The tint and alpha are always applied. A null drawable is skipped, so the icon keeps its
     * current image.
     */
    private void styleIcon(ImageView imageview, Drawable resId, int color, float alpha) {
        imageview.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imageview.setAlpha(alpha);
        if (resId != null) {
            imageview.setImageDrawable(resId);
        }
    }

    private void showMenu(ArrayList<OptionRequest> options, View anchor) {
        new PopupScreen((Activity) getContext(), anchor).showOptionsList(options);
    }

    @Override
    public void bind(UserPeriodComplete userPeriodComplete, PeriodBlock block, BlockQuestion question, int companyState, ChangeTracker listener) {

        this.question = question;
        this.listener = listener;
        binding.titleText.setText(question.getTitle());

        if (!TextUtils.isEmpty(question.getDescription())) {
            binding.descriptionText.setVisibility(VISIBLE);

            StringBuilder textBd = new StringBuilder();
            // For blocks of type 2, the description is prefixed with a localized label and the
            // title of the block the question references. The lookup result is used directly, so
            // that block must exist in the evaluation.
            if (block.getType() == 2) {
                textBd.append(SessionStore.getText("EVALUATION_BLOCK"));
                textBd.append(": ");
                textBd.append((userPeriodComplete.findPeriodBlockById(question.getBlockReference())).getTitle());
                textBd.append("\n");
            }
            textBd.append(question.getDescription());
            binding.descriptionText.setText(textBd);

        } else {
            binding.descriptionText.setVisibility(GONE);
        }

        // Every bind starts from the off look at half alpha. Later steps may raise the alpha or
        // setValueResponse may light one icon.
        resetIcons();

        if (question.isOptional()) {
            binding.optionalText.setVisibility(VISIBLE);
            String optionalLabel = "(" + SessionStore.getText("OPTIONAL") + ")";
            binding.optionalText.setText(optionalLabel);
        } else {
            binding.optionalText.setVisibility(GONE);
        }

        // The more button is shown only for custom questions when both checks hold, and it is
        // never hidden here.
        if (companyState == 207 && block.getCanEdit() == 1) {
            if (question.isCustom()) {
                binding.moreButton.setVisibility(View.VISIBLE);
                binding.moreButton.setColorFilter(getResources().getColor(R.color.profile_evaluations_p), PorterDuff.Mode.SRC_ATOP);
                binding.moreButton.setOnClickListener(v -> onMoreClicked(question, v));
            }
        }

        // All checks must hold for the icons to accept taps. Blocks of type 2 never get click
        // handlers, so their answers are display only.
        if (companyState == 207
                && DateUtils.isBetweenDays(userPeriodComplete.getDateStartResultDate(), userPeriodComplete.getDateFinishResultDate())
                && (userPeriodComplete.getState() == 1
                || userPeriodComplete.getState() == 3)
                && block.getType() != 2) {
            // Raising all five icons to full alpha while keeping the off drawables marks them as
            // tappable.
            resetAlpha();
            binding.sadFaceIcon.setOnClickListener(v -> onSadFaceClicked(v));
            binding.downIcon.setOnClickListener(v -> onDownClicked(v));
            binding.neutralFaceIcon.setOnClickListener(v -> onNeutralClicked(v));
            binding.okFaceIcon.setOnClickListener(v -> onOkClicked(v));
            binding.upIcon.setOnClickListener(v -> onUpClicked(v));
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
     * Builds an edit entry and a delete entry. Each captures the given question and forwards it to
     * the listener saved in bind.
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

    /**
     * Changes only alpha. Drawables and tints set by resetIcons stay.
     */
    public void resetAlpha() {
        binding.sadFaceIcon.setAlpha(1f);
        binding.downIcon.setAlpha(1f);
        binding.neutralFaceIcon.setAlpha(1f);
        binding.okFaceIcon.setAlpha(1f);
        binding.upIcon.setAlpha(1f);
    }

    /**
     * Only an exact match with one of the five scale values lights an icon. Any other number, such
     * as 0.3 or -1, leaves the icons as they are. Other icons are not reset here, so the off look
     * from bind is expected to be in place already.
     */
    @Override
    public void setValueResponse(double value) {
        if (value == 0) {
            styleIcon(binding.sadFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_sad_face_on, null),
                    getContext().getResources().getColor(R.color.danger_dark_base), 1f);
        } else if (value == 0.25) {
            styleIcon(binding.downIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_down_on, null),
                    getContext().getResources().getColor(R.color.danger_base), 1f);
        } else if (value == 0.5) {
            styleIcon(binding.neutralFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_neutral_face_on, null),
                    getContext().getResources().getColor(R.color.warning_base), 1f);
        } else if (value == 0.75) {
            styleIcon(binding.okFaceIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_ok_face_on, null),
                    getContext().getResources().getColor(R.color.success_base), 1f);
        } else if (value == 1) {
            styleIcon(binding.upIcon, ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.evaluations_icon_up_on, null)
                    , getContext().getResources().getColor(R.color.success_dark), 1f);
        }
    }
}
