package app.evaluation.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.DateUtils;

import app.evaluation.EvaluationAdapter;

import app.binding.EvaluationCommentsBinding;

/**
 * Componente de UI encargado de mostrar el bloque de comentarios de una evaluación.
 *
 * <p>Infla automáticamente su layout al construirse y pobla los tres campos
 * de texto ({@code evaluatorCommentText}, {@code evaluatedCommentText},
 * {@code reviewerCommentText}) con los comentarios almacenados en
 * {@link UserPeriodComplete}. Junto al nombre del autor se añade, si existe, la fecha
 * de cada comentario formateada con {@link DateUtils#reformatDate}.</p>
 *
 * <p><b>Roles de comentario:</b></p>
 * <ul>
 *   <li><b>Evaluator</b>   — Comentario del evaluador.</li>
 *   <li><b>Evaluated</b>   — Comentario del evaluado.</li>
 *   <li><b>Reviewer</b>    — Comentario del revisor.</li>
 * </ul>
 *
 * <p>Las secciones de comentarios y la sección del revisor se ocultan
 * automáticamente cuando los campos correspondientes están vacíos.</p>
 */
public class EvaluationCommentsView extends LinearLayout {

    private EvaluationCommentsBinding binding;
    private UserPeriodComplete evaluation;

    public EvaluationCommentsView(Context context, UserPeriodComplete evaluation, EvaluationAdapter.FooterViewHolder footerViewHolder) {
        super(context);
        this.evaluation = evaluation;
        bindComments();
    }

    /**
     * The layout is inflated first, because every step below writes into the binding.
     */
    private void bindComments() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = EvaluationCommentsBinding.inflate(inflater, this, true);

        binding.evaluatorCommentText.setText(evaluation.getEvaluatorComment());
        binding.evaluatedCommentText.setText(evaluation.getEvaluatedComment());
        binding.reviewerCommentText.setText(evaluation.getReviewerComment());

        // The date suffix is added only when a date string exists. The result is the name, then "
        // - ", then the date reformatted as dd-MM-yyyy HH:mm. The name itself is used as it is, so
        // a missing date leaves the bare name.
        String evaluatorName = evaluation.getEvaluatorName();
        if (!TextUtils.isEmpty(evaluation.getDateEvaluatorComment())) {
            evaluatorName = evaluatorName + " - " + DateUtils.reformatDate(evaluation.getDateEvaluatorComment(), "dd-MM-yyyy HH:mm");
        }
        binding.evaluatorNameText.setText(evaluatorName);

        String evaluatedName = evaluation.getEvaluatedName();
        if (!TextUtils.isEmpty(evaluation.getDateEvaluatedComment())) {
            evaluatedName = evaluatedName + " - " + DateUtils.reformatDate(evaluation.getDateEvaluatedComment(), "dd-MM-yyyy HH:mm");
        }
        binding.evaluatedNameText.setText(evaluatedName);

        String reviewerName = evaluation.getReviewerName();
        if (!TextUtils.isEmpty(evaluation.getDateReviewerComment())) {
            reviewerName = reviewerName + " - " + DateUtils.reformatDate(evaluation.getDateReviewerComment(), "dd-MM-yyyy HH:mm");
        }
        binding.reviewerNameText.setText(reviewerName);

        updateCommentVisibility();
    }

    /**
     * Each comment layout is hidden when its text is null or empty. The shared comments section
     * shows when either the evaluator or the evaluated comment exists. The reviewer section
     * depends only on the reviewer comment. Names and dates never affect visibility.
     */
    private void updateCommentVisibility() {
        boolean hasEvaluatorComment = false;
        boolean hasEvaluatedComment = false;
        boolean hasReviewerComment = false;

        if (TextUtils.isEmpty(evaluation.getEvaluatorComment())) {
            binding.evaluatorCommentLayout.setVisibility(GONE);
        } else {
            binding.evaluatorCommentLayout.setVisibility(VISIBLE);
            hasEvaluatorComment = true;
        }

        if (TextUtils.isEmpty(evaluation.getEvaluatedComment())) {
            binding.evaluatedCommentLayout.setVisibility(GONE);
        } else {
            binding.evaluatedCommentLayout.setVisibility(VISIBLE);
            hasEvaluatedComment = true;
        }

        if (TextUtils.isEmpty(evaluation.getReviewerComment())) {
            binding.reviewerCommentLayout.setVisibility(GONE);
        } else {
            binding.reviewerCommentLayout.setVisibility(VISIBLE);
            hasReviewerComment = true;
        }

        if (hasEvaluatorComment || hasEvaluatedComment) {
            binding.commentsSection.setVisibility(VISIBLE);
        } else {
            binding.commentsSection.setVisibility(GONE);
        }

        if (hasReviewerComment) {
            binding.reviewerSection.setVisibility(VISIBLE);
        } else {
            binding.reviewerSection.setVisibility(GONE);
        }
    }
}
