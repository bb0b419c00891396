/*
 * Decides which rows of a block's question list may be dragged up or down, and forwards drag
 * events to a listener that must be the BlockQuestionAdapter, because canDragViewHolder casts it
 * to read the block and the question. ItemTouchHelper asks getMovementFlags whether a row may
 * move. It then calls onSelectedChanged when the row is picked up, onMove for each swap with
 * another row, and clearView when the row is released.
 */
package com.valtevel.brasarex.ui.profile.evaluations.block_detail;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.ui.profile.evaluations.block_detail.BlockQuestionAdapter.QuestionViewHolder;

public class BlockQuestionTouchCallback
        extends ItemTouchHelper.Callback {

    /**
     * Serves as both the event listener and the adapter read by canDragViewHolder, so an object
     * that is not a BlockQuestionAdapter fails there with a ClassCastException.
     */
    private final ItemMoveListener listener;

    public BlockQuestionTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press never starts a drag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (canDragViewHolder(viewHolder)) {
            // The swipe flags are 0, so an allowed row moves only vertically and is never swiped
            // away.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
        // Zero flags make ItemTouchHelper ignore touches on this row.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Passes the adapter positions before and after the swap; for example, dragging the row at
        // 3 over the row at 2 gives onItemMoved(holder, 3, 2). Returning true tells the helper the
        // move was accepted.
        listener.onItemMoved((QuestionViewHolder) viewHolder, viewHolder.getAdapterPosition(),
                target.getAdapterPosition());

        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof QuestionViewHolder) {
            QuestionViewHolder itemViewHolder = (QuestionViewHolder) viewHolder;
            listener.onItemCleared(itemViewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a pickup is reported here; the release arrives as the idle state and is handled by
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof BlockQuestionAdapter.QuestionViewHolder) {
                QuestionViewHolder itemViewHolder = (QuestionViewHolder) viewHolder;
                listener.onItemSelected(itemViewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    // Only custom questions of an editable block, opened as an evaluation (207), can be dragged
    private boolean canDragViewHolder(RecyclerView.ViewHolder viewHolder) {
        int originType = ((BlockQuestionAdapter) listener).getOriginType();
        PeriodBlock periodBlock = ((BlockQuestionAdapter) listener).getPeriodBlock();
        ((BlockQuestionAdapter) listener).getUserPeriodComplete();
        BlockQuestion question =
                ((BlockQuestionAdapter) listener).getQuestion(viewHolder.getAdapterPosition());

        // All three conditions must hold; for example, a custom question in a block whose
        // getCanEdit() is 1 still cannot be dragged when originType is not 207.
        return originType == 207 && periodBlock.getCanEdit() == 1 &&
                question.isCustom();
    }

    public interface ItemMoveListener {
        void onItemMoved(QuestionViewHolder viewHolder, int indexOld, int indexNew);

        void onItemSelected(QuestionViewHolder viewHolder);

        void onItemCleared(QuestionViewHolder viewHolder);
    }
}
