/*
 * Shows one block's questions in a RecyclerView and handles drag reordering. Rows come in order:
 * one per question, then trailing rows chosen by hasComment. With a comment there is a type 1 row
 * built as AddButtonView and a type 2 row built as BlockCommentView; without one there is only the
 * type 2 row. All row types inflate the same container layout, and onBindViewHolder fills it with
 * a new view for each bind. Drag callbacks swap questions inside the block's own list, which the
 * presenter serializes, so a reorder counts as an unsaved change. updateBlock swaps in a new block
 * and rebinds every row.
 */
package com.valtevel.brasarex.ui.profile.evaluations.block_detail;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;

import app.binding.PeriodContainerViewBinding;

import blockdetail.ChangeTracker;

import blockviews.AddButtonView;
import blockviews.BlockCommentView;
import blockviews.QuestionItemView;

import java.util.Collections;

public class BlockQuestionAdapter extends RecyclerView.Adapter implements BlockQuestionTouchCallback.ItemMoveListener {

    private final Context context;
    private final UserPeriodComplete userPeriodComplete;
    private final ChangeTracker changeTracker;
    private PeriodBlock periodBlock;
    /**
     * Set while binding: position plus one of the standard question bound most recently. Example:
     * questions [standard, standard, custom] bound in order leave 2, and drops onto positions 0
     * and 1 are then refused.
     */
    private int numberOfStandardQuestions = 0;
    private boolean editable;
    private boolean commentVisible;

    private final int originType;


    /**
     * writeExtras becomes the editable flag and showSendButton the commentVisible flag; both go
     * only to BlockCommentView.
     */
    public BlockQuestionAdapter(Context context, UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock, int originType, boolean writeExtras, boolean showSendButton, ChangeTracker changeTracker) {
        this.context = context;
        this.userPeriodComplete = userPeriodComplete;
        this.periodBlock = periodBlock;
        this.originType = originType;
        this.editable = writeExtras;
        this.commentVisible = showSendButton;
        this.changeTracker = changeTracker;
    }

    public UserPeriodComplete getUserPeriodComplete() {
        return userPeriodComplete;
    }

    public PeriodBlock getPeriodBlock() {
        return periodBlock;
    }

    public int getOriginType() {
        return originType;
    }

    public void updateBlock(PeriodBlock periodBlock, boolean showSendButton) {
        this.periodBlock = periodBlock;
        // editable always becomes true here, whatever value the constructor got.
        this.editable = true;
        this.commentVisible = showSendButton;
        // A full rebind, because the row count and the trailing row types can change with the new
        // block.
        notifyDataSetChanged();
    }

    public BlockQuestion getQuestion(int position) {
        return periodBlock.getBlockQuestions().get(position);
    }

    @Override
    public int getItemCount() {
        // Example: 4 questions give 6 rows when hasComment is true and 5 when it is false.
        return periodBlock.getBlockQuestions().size() + 1 + (hasComment() ? 1 : 0);
    }

    @Override
    public void onItemMoved(QuestionViewHolder viewHolder, int fromPosition, int toPosition) {
        // A drop onto the standard questions' area tints the row with the denied colour and
        // changes nothing. Example: with 2 standard questions, toPosition 1 is refused.
        if (toPosition < numberOfStandardQuestions) {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_drag_denied));
            return;
        }

        // The position equal to the question count is the first row after the questions. It is
        // tinted as allowed but nothing is swapped, so a question never moves past the end of the
        // list.
        if (toPosition == periodBlock.getBlockQuestions().size()) {
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_drag_allowed));
            return;
        }

        viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_drag_allowed));
        // Adjacent swaps walk the item to its target. Example: from 1 to 3 swaps (1,2) and then
        // (2,3), so the moved question ends at 3 and the two it passed shift up one place.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(periodBlock.getBlockQuestions(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(periodBlock.getBlockQuestions(), i, i - 1);
            }
        }

        // Tells the RecyclerView about the same move made in the list, so rows and data stay
        // aligned without a full rebind.
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onItemSelected(QuestionViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_drag_allowed));
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 questions: with a comment, position 3 is type 1 and position 4 is type 2;
        // without one, position 3 is type 2. Positions 0 to 2 are type 0.
        if (hasComment()) {
            if (position == periodBlock.getBlockQuestions().size() + 1) {
                return 2;
            }
            if (position == periodBlock.getBlockQuestions().size()) {
                return 1;
            }
        } else if (position == periodBlock.getBlockQuestions().size()) {
            return  2;
        }
        return 0;
    }

    @Override
    public void onItemCleared(QuestionViewHolder viewHolder) { viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.white_100)); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates the same container layout; only the holder class differs, and
        // onBindViewHolder uses it to decide what to build.
        if (viewType == 0) { //Pregunta
            PeriodContainerViewBinding view = PeriodContainerViewBinding.inflate( LayoutInflater.from(parent.getContext()), parent, false);
            return new BlockQuestionAdapter.QuestionViewHolder(view);

        } else if (viewType == 1){
            PeriodContainerViewBinding view = PeriodContainerViewBinding.inflate( LayoutInflater.from(parent.getContext()), parent, false);
            return new BlockQuestionAdapter.AddButtonViewHolder(view);
        }

        PeriodContainerViewBinding view = PeriodContainerViewBinding.inflate( LayoutInflater.from(parent.getContext()), parent, false);
        return new BlockQuestionAdapter.CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlockQuestionAdapter.QuestionViewHolder) {
            // Question rows come first, so the adapter position is also the index into the
            // question list.
            BlockQuestion blockQuestion = periodBlock.getBlockQuestions().get(position);
            if (!blockQuestion.isCustom()) {
                numberOfStandardQuestions = position + 1;
            }

            BlockQuestionAdapter.QuestionViewHolder questionViewHolder = (BlockQuestionAdapter.QuestionViewHolder) holder;
            // Holders are recycled, so the old content is cleared before the new view is built;
            // otherwise views would pile up in the container.
            questionViewHolder.container.removeAllViews();
            QuestionItemView item = new QuestionItemView(context, userPeriodComplete, periodBlock, blockQuestion, (BlockQuestionAdapter.QuestionViewHolder) holder, originType, changeTracker);
            // The question view gets the holder itself and is not added here; build() is called on
            // it instead.
            item.build();
        } else if (holder instanceof BlockQuestionAdapter.AddButtonViewHolder) {
            BlockQuestionAdapter.AddButtonViewHolder addQuestionViewHolder = (BlockQuestionAdapter.AddButtonViewHolder) holder;
            addQuestionViewHolder.container.removeAllViews();
            AddButtonView item = new AddButtonView(context, userPeriodComplete, periodBlock, originType, changeTracker);
            addQuestionViewHolder.container.addView(item);
        } else if(holder instanceof BlockQuestionAdapter.CommentViewHolder){
            BlockQuestionAdapter.CommentViewHolder commentViewHolder = (BlockQuestionAdapter.CommentViewHolder) holder;
            commentViewHolder.container.removeAllViews();
            // Uses the editable and commentVisible flags set by the constructor or by the last
            // updateBlock.
            BlockCommentView item = new BlockCommentView(context, userPeriodComplete, periodBlock, originType, editable, commentVisible, changeTracker);
            commentViewHolder.container.addView(item);
        }
    }

    private boolean hasComment() {
        // True for origin 207 when the block allows comments (getCanComment is 1), has a non-empty
        // comment and the state is not 0. Also true for origin 206 with a non-empty comment and
        // state 2, 3 or 4. Example: origin 206, state 1 gives false.
        return (originType == 207 && periodBlock.getCanComment() == 1 && !TextUtils.isEmpty(periodBlock.getComment()) && userPeriodComplete.getState() != 0) ||
            (originType == 206 && !TextUtils.isEmpty(periodBlock.getComment()) && (userPeriodComplete.getState() == 2 || userPeriodComplete.getState() == 3 || userPeriodComplete.getState() == 4));
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        public FrameLayout container;

        public QuestionViewHolder(PeriodContainerViewBinding itemView) {
            super(itemView.getRootView());
            this.itemView = itemView.getRootView();
            this.container = itemView.root;
        }

    }

    public static class AddButtonViewHolder extends RecyclerView.ViewHolder{

        private final View itemView;
        FrameLayout container;

        public AddButtonViewHolder(PeriodContainerViewBinding itemView) {
            super(itemView.getRootView());
            this.itemView = itemView.getRootView();
            this.container = itemView.getRootView();
        }

    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder{

        private final View itemView;
        FrameLayout container;

        public CommentViewHolder(PeriodContainerViewBinding itemView) {
            super(itemView.getRootView());
            this.itemView = itemView.getRootView();
            this.container = itemView.root;
        }

    }
}
