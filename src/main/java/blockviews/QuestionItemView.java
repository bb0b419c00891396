package blockviews;

import android.content.Context;

import blockdetail.ChangeTracker;

import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.ui.profile.evaluations.block_detail.BlockQuestionAdapter;

import evaluation.ui.CircleOptionsView;
import evaluation.ui.FaceEvaluationView;
import evaluation.ui.ThumbsEvaluationView;

import questions.QuestionView;

/**
 * Puts one question of an evaluation block into its row, answered the way the block's options
 * allow: thumbs for two options, faces for five, circles for any other number.
 */
public class QuestionItemView {

    private final Context context;
    private final UserPeriodComplete userPeriodComplete;
    private final PeriodBlock periodBlock;
    private final BlockQuestion question;
    private final BlockQuestionAdapter.QuestionViewHolder holder;
    private final int originType;
    private final ChangeTracker changeTracker;

    public QuestionItemView(Context context, UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock,
                            BlockQuestion question, BlockQuestionAdapter.QuestionViewHolder holder, int originType,
                            ChangeTracker changeTracker) {
        this.context = context;
        this.userPeriodComplete = userPeriodComplete;
        this.periodBlock = periodBlock;
        this.question = question;
        this.holder = holder;
        this.originType = originType;
        this.changeTracker = changeTracker;
    }

    public void build() {
        int options = periodBlock.getBlockOptions().size();
        QuestionView view;
        if (options == 2) {
            view = new ThumbsEvaluationView(context);
        } else if (options == 5) {
            view = new FaceEvaluationView(context);
        } else {
            view = new CircleOptionsView(context);
        }
        view.bind(userPeriodComplete, periodBlock, question, originType, changeTracker);
        // -1 is no answer: the thumbs would light down for it, the circles would all dim.
        if (question.getSelectedOptionId() != -1) {
            view.setValueResponse(question.getSelectedOptionId());
        }
        holder.container.addView(view.getView());
    }
}
