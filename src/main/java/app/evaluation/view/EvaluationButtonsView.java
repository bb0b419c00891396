/*
 * Builds the row of four action buttons (send, reject, accept, report) for one evaluation and
 * turns their taps into dialogs or presenter calls. The constructor stores the evaluation, its
 * numeric type and the askRequired flag, then inflates the layout and sets texts, colours,
 * listeners and visibility once; nothing recomputes them later, so a changed evaluation needs a
 * new view. Send and accept taps first collect validation messages; any message goes to the
 * presenter's onSendClicked, otherwise a confirmation or comment dialog from DialogHelper opens
 * with the presenter as callback target. Every dialog path casts the stored context to
 * BaseActivity, so the view must be created with one.
 */
package app.evaluation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.Localizer;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import app.evaluation.EvaluationItemListener;

import app.binding.EvaluationButtonsBinding;

/**
 * Componente de UI encargado de gestionar los botones de acción de una evaluación.
 *
 * <p>Infla automáticamente su layout al construirse. Controla qué botones se muestran
 * en función del tipo de evaluación ({@code evaluationType}: 206, 207 o 210) y el estado
 * actual de {@link UserPeriodComplete} ({@code evaluation.getState()}): enviar al evaluado,
 * rechazar, aceptar o ver el informe. Traduce los eventos en llamadas al presentador.</p>
 */
public class EvaluationButtonsView extends LinearLayout {

    /**
     * Null until initView inflates the layout, so every helper below must run after inflation.
     */
    private EvaluationButtonsBinding binding;
    private EvaluationItemListener presenter;
    private Context context;
    /**
     * Source of the state, askEvaluated flag, comments, report URL and period blocks read by every
     * visibility, text and validation decision.
     */
    private UserPeriodComplete evaluation;
    /**
     * The code distinguishes 206, 207 and 210; any other value gets the non-206 colour, the second
     * accept-text pair and no visible button.
     */
    private int evaluationType;
    /**
     * When true, send and the type 207 accept path stop at the validation message instead of
     * opening a dialog.
     */
    private boolean askRequired;

    public EvaluationButtonsView(Context context, UserPeriodComplete evaluation, int evaluationType, boolean askRequired, EvaluationItemListener presenter) {
        super(context);
        this.context = context;
        this.evaluation = evaluation;
        this.evaluationType = evaluationType;
        this.askRequired = askRequired;
        this.presenter = presenter;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToParent is true, so the inflated buttons become children of this LinearLayout.
        binding = EvaluationButtonsBinding.inflate(inflater, this, true);
        setButtonTexts();
        setButtonColors();
        setClickListeners();
        // Visibility runs last; texts, colours and listeners are applied to all four buttons
        // whether or not they end up shown.
        updateButtonVisibility();
    }

    /**
     * Example: type 207 with askEvaluated 1 and state 3 shows send and accept and hides reject and
     * report; type 206 in state 2 shows reject and accept only.
     */
    private void updateButtonVisibility() {
        // Botón "Enviar al evaluado"
        if (evaluationType == 207 && evaluation.getAskEvaluated() == 1 && (evaluation.getState() == 1 || evaluation.getState() == 3)) {
            binding.sendButton.setVisibility(VISIBLE);
        } else {
            binding.sendButton.setVisibility(GONE);
        }

        // Botón "Rechazar"
        if ((evaluationType == 206 && evaluation.getState() == 2)) {
            binding.rejectButton.setVisibility(VISIBLE);
        } else if (evaluationType == 210 && evaluation.getState() == 7) {
            binding.rejectButton.setVisibility(VISIBLE);
        } else {
            binding.rejectButton.setVisibility(GONE);
        }

        // Botón de aceptar / finalizar
        if ((evaluationType == 206 && evaluation.getState() == 2)) {
            binding.acceptButton.setVisibility(VISIBLE);
        } else if (evaluationType == 207 && evaluation.getAskEvaluated() == 0 && evaluation.getState() == 1) {
            binding.acceptButton.setVisibility(VISIBLE);
        } else if (evaluationType == 207 && evaluation.getAskEvaluated() == 1 && (evaluation.getState() == 2 || evaluation.getState() == 3)) {
            // With askEvaluated 1, state 3 shows both send and accept, while state 2 shows accept
            // alone.
            binding.acceptButton.setVisibility(VISIBLE);
        } else if (evaluationType == 210 && evaluation.getState() == 7) {
            binding.acceptButton.setVisibility(VISIBLE);
        } else {
            binding.acceptButton.setVisibility(GONE);
        }

        // Botón "Ver informe"
        if ((evaluationType == 207 || evaluationType == 210) && evaluation.getState() == 4 && !TextUtils.isEmpty(evaluation.getReportUrl())) {
            // TextUtils.isEmpty treats null as empty, so a null report URL hides the button just
            // like an empty one.
            binding.reportButton.setVisibility(VISIBLE);
        } else {
            binding.reportButton.setVisibility(GONE);
        }
    }

    /**
     * Only the accept text varies: 206 and 210 share one pair of keys, every other type the other
     * pair, and hasReviewer picks within the pair.
     */
    private void setButtonTexts() {
        if (evaluationType == 206 || evaluationType == 210) {
            if (evaluation.hasReviewer()) {
                binding.acceptButton.setText(Localizer.getText("ACCEPT_EVALUATION"));
            } else {
                binding.acceptButton.setText(Localizer.getText("ACCEPT_AND_FINISH"));
            }
        } else {
            if (evaluation.hasReviewer()) {
                binding.acceptButton.setText(Localizer.getText("SEND_TO_REVIEW"));
            } else {
                binding.acceptButton.setText(Localizer.getText("SET_AS_FINISHED"));
            }
        }
    }

    private void setClickListeners() {
        binding.sendButton.setClickListener(this::onSendClick);
        binding.rejectButton.setClickListener(this::onRejectClick);
        binding.acceptButton.setClickListener(this::onAcceptClick);
        binding.reportButton.setClickListener(this::onReportClick);
    }

    /**
     * Type 206 gets its own colour and every other type the second one; the fixed texts of send,
     * reject and report are set here, while the accept text comes from setButtonTexts.
     */
    private void setButtonColors() {
        int buttonColor;
        if (evaluationType == 206) {
            buttonColor = context.getResources().getColor(R.color.profile_my_evaluations_p);
        } else {
            buttonColor = context.getResources().getColor(R.color.profile_evaluations_p);
        }
        binding.sendButton.setText(Localizer.getText("SEND_TO_EVALUATED"));
        binding.sendButton.setColorButton(buttonColor);
        binding.rejectButton.setText(Localizer.getText("REJECT_EVALUATION"));
        binding.rejectButton.setColorButton(buttonColor);
        binding.acceptButton.setColorButton(buttonColor);
        binding.reportButton.setText(Localizer.getText("VIEW_REPORT"));
        binding.reportButton.setColorButton(buttonColor);
    }

    /**
     * Collects one bullet line per problem: unanswered required questions, a scored block without
     * questions, then the missing-objectives list.
     */
    private void onSendClick(View v) {
        StringBuilder stringBuilder = new StringBuilder();
        if (askRequired) {
            stringBuilder.append("• ").append(Localizer.getText("ANSWER_QUESTIONS_REQUIRED")).append("\n");
        }
        if (hasBlockWithoutQuestions()) {
            stringBuilder.append("• ").append(Localizer.getText("BLOCK_WITHOUT_QUESTIONS_ERROR")).append("\n");
        }
        stringBuilder.append(buildMissingObjectivesMessage());

        // Any collected text goes to the presenter instead of a dialog; for example askRequired
        // true alone yields "• " plus the ANSWER_QUESTIONS_REQUIRED text and a newline.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            presenter.onSendClicked(stringBuilder.toString());
        } else {
            // With no errors, an objectives block lacking questions only warns; CONTINUE leads to
            // onSendConfirmed, which opens the same comment dialog as the else branch.
            if (hasObjectiveBlockWithoutQuestions()) {
                DialogHelper.showConfirmWithCancel((BaseActivity) context, Localizer.getText("INFO"), Localizer.getText("FORGOT_ADD_OBJECTIVES"), Localizer.getText("CONTINUE"), Localizer.getText("CANCEL"), this::onSendConfirmed);
            } else {
                // Passes 0 and false here, whereas reject passes 1 and true and accept passes 3
                // with its computed mandatory flag.
                DialogHelper.showCommentDialog((BaseActivity) context, evaluationType, evaluation.getEvaluatorComment(), 0, false, Localizer.getText("SURE_TO_SEND_EVALUATED"), Localizer.getText("SEND_EVALUATED_MSG"), presenter);
            }
        }
    }

    /**
     * Type 210 swaps in the reviewer comment and REJECT_REVIEW_MSG; every other type prefills the
     * evaluated comment.
     */
    private void onRejectClick(View v) {
        String comment = evaluation.getEvaluatedComment();
        String message = Localizer.getText("SEND_EVALUATOR_MSG");
        if(evaluationType == 210){
            comment = evaluation.getReviewerComment();
            message = Localizer.getText("REJECT_REVIEW_MSG");
        }
        DialogHelper.showCommentDialog((BaseActivity) context, evaluationType, comment, 1, true, Localizer.getText("SURE_TO_SEND_EVALUATOR"), message, presenter);
    }

    /**
     * Only type 207 runs the validation checks, so for other types the builder stays empty and the
     * flow goes straight to the objectives warning or the send dialog.
     */
    private void onAcceptClick(View v) {
        StringBuilder stringBuilder = new StringBuilder();
        String title;
        String message;
        boolean mandatory = false;

        if (evaluationType == 207) {
            title = Localizer.getText(evaluation.hasReviewer() ? "SURE_TO_REVIEW_EVALUATION" : "SURE_TO_FINISH_EVALUATION");
            if (evaluation.getAskEvaluated() == 1) {
                // mandatory becomes true only for type 207 with askEvaluated 1 and is forwarded to
                // the comment dialog.
                message = Localizer.getText(evaluation.hasReviewer() ? "SURE_TO_REVIEW_MANDATORY" : "SURE_TO_FINISHED_MANDATORY");
                mandatory = true;
            } else {
                message = Localizer.getText(evaluation.hasReviewer() ? "SURE_TO_REVIEW" : "SURE_TO_FINISHED");
            }

            if (askRequired) stringBuilder.append("• ").append(Localizer.getText("ANSWER_QUESTIONS_REQUIRED")).append("\n");
            if (hasBlockWithoutQuestions()) stringBuilder.append("• ").append(Localizer.getText("BLOCK_WITHOUT_QUESTIONS_ERROR")).append("\n");
            stringBuilder.append(buildMissingObjectivesMessage());
        } else if (evaluationType == 210) {
            title = Localizer.getText("SURE_TO_ACCEPT_EVALUATION");
            message = Localizer.getText("ACCEPT_REVIEW_MSG");
        } else {
            title = Localizer.getText("SURE_TO_ACCEPT_EVALUATION");
            message = Localizer.getText("ACCEPT_EVALUATION_MSG");
        }

        // Effectively final copies so the lambda given to showConfirmWithCancel can capture them.
        boolean finalMandatory = mandatory;
        String finalTitle = title;
        String finalMessage = message;

        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            presenter.onSendClicked(stringBuilder.toString());
        } else {
            if (hasObjectiveBlockWithoutQuestions()) {
                DialogHelper.showConfirmWithCancel((BaseActivity) context, Localizer.getText("INFO"), Localizer.getText("FORGOT_ADD_OBJECTIVES"), Localizer.getText("CONTINUE"), Localizer.getText("CANCEL"), (dialog, which) -> onAcceptRequiredConfirmed(finalTitle, finalMessage, finalMandatory, dialog, which));
            } else {
                showSendDialog(finalTitle, finalMessage, finalMandatory);
            }
        }
    }

    /**
     * The dialog and button index are ignored; continuing the warning just opens the send dialog
     * with the captured values.
     */
    private void onAcceptRequiredConfirmed(String title, String message, boolean mandatory, DialogInterface dialog, int which) {
        showSendDialog(title, message, mandatory);
    }


    /**
     * For 210 the chosen comment is unused because a YES/NO confirmation replaces the comment
     * dialog, and YES calls onRejectConfirmed.
     */
    private void showSendDialog(String title, String message, boolean mandatory) {
        String comment = (evaluationType == 207) ? evaluation.getEvaluatorComment() : evaluation.getEvaluatedComment();
        if (evaluationType == 210) {
            DialogHelper.showConfirmWithCancel((BaseActivity) context, title, message, Localizer.getText("YES"), Localizer.getText("NO"), this::onRejectConfirmed);
        } else {
            DialogHelper.showCommentDialog((BaseActivity) context, evaluationType, comment, 3, mandatory, title, message, presenter);
        }
    }
    
    private boolean hasBlockWithoutQuestions(){
        for (PeriodBlock periodBlock : evaluation.getPeriodBlocks()){
            // The max score is a string, so a non-numeric value makes Float.parseFloat throw
            // NumberFormatException; the scan returns on the first scored block without questions.
            if(Float.parseFloat(periodBlock.getMaxScoreBlock()) > 0 && periodBlock.getBlockQuestions().size() == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Scans every block without stopping early; true if any type 2 block has no questions.
     */
    private boolean hasObjectiveBlockWithoutQuestions() {
        boolean answer = false;
        for (PeriodBlock periodBlock : evaluation.getPeriodBlocks()) {
            // Tipo 2: bloque de objetivos
            if (periodBlock.getType() == 2 && periodBlock.getBlockQuestions().size() == 0) {
                answer = true;
            }
        }
        return answer;
    }

    /**
     * Lists failed blocks that no question of the objectives block references, under an
     * OBJECTIVES_REQUIRED header; returns an empty string when none qualify, so the header never
     * appears alone.
     */
    private String buildMissingObjectivesMessage() {
        ArrayList<PeriodBlock> failedBlocks = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        boolean hasFailedObjectiveBlock = false;
        PeriodBlock objectiveBlock = null;
        stringBuilder.append("• ").append(Localizer.getText("OBJECTIVES_REQUIRED")).append("\n");
        for (PeriodBlock pb : evaluation.getPeriodBlocks()) {
            if (!pb.reachExpectedValue()) {
                failedBlocks.add(pb);
            }
            // With several type 2 blocks, the last one becomes the objectives block.
            if (pb.getType() == 2) {
                objectiveBlock = pb;
            }
        }
        // Without an objectives block nothing is reported, even when blocks failed.
        if (objectiveBlock != null) {
            for (PeriodBlock pb : failedBlocks) {
                if (!hasBlockReference(objectiveBlock, pb.getId())) {
                    hasFailedObjectiveBlock = true;
                    stringBuilder.append("    - ").append(pb.getTitle()).append("\n");
                }
            }
        }
        // Drops the final newline; failed blocks "A" and "B", neither referenced, give "•
        // <header>\n    - A\n    - B".
        return hasFailedObjectiveBlock ? stringBuilder.substring(0, stringBuilder.toString().length() - 1) : "";
    }

    /**
     * Linear search: true as soon as a question's block reference equals id, false for a block
     * with no questions.
     */
    private boolean hasBlockReference(PeriodBlock periodBlock, int id) {
        for (BlockQuestion blockQuestion : periodBlock.getBlockQuestions()) {
            if (blockQuestion.getBlockReference() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The button is visible only when this URL is non-empty, so a visible button always hands the
     * presenter a non-empty value.
     */
    private void onReportClick(View v) {
        presenter.onCommentClicked(evaluation.getReportUrl());
    }


    private void onSendConfirmed(DialogInterface dialog, int which) {
        DialogHelper.showCommentDialog((BaseActivity) context, evaluationType, evaluation.getEvaluatorComment(), 0, false, Localizer.getText("SURE_TO_SEND_EVALUATED"), Localizer.getText("SEND_EVALUATED_MSG"), presenter);
    }

    /**
     * Ignores the dialog arguments and sends action 3 with an empty comment for the current type.
     */
    private void onRejectConfirmed(DialogInterface dialog, int which) {
        presenter.onBlockClicked(3, "", evaluationType);
    }
}
