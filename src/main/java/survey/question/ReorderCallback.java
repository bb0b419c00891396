/*
 * Lets option rows be reordered by vertical drag and reports selection, moves and release to a
 * ReorderListener. Long-press drag is off, so a drag must be started by calling startDrag on the
 * attached ItemTouchHelper. The swipe direction flags are zero, so no swipe occurs and onSwiped is
 * empty.
 */
package survey.question;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ReorderCallback extends ItemTouchHelper.Callback {

    private final ReorderListener listener;

    public ReorderCallback(ReorderListener listener) {
        this.listener = listener;
    }

    @Override public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Any non-idle state reports the holder as selected; holders of other types are ignored.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OptionsAdapter.OptionViewHolder) {
                OptionsAdapter.OptionViewHolder myViewHolder =
                        (OptionsAdapter.OptionViewHolder) viewHolder;
                listener.onItemSelected(myViewHolder);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
            RecyclerView.ViewHolder target) {
        // The source must be an OptionsAdapter.OptionViewHolder or the cast throws; returning true
        // tells ItemTouchHelper the move was accepted.
        listener.onItemMoved((OptionsAdapter.OptionViewHolder) source, source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Release is reported after the base class resets the view, and only for OptionsAdapter
        // holders.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof OptionsAdapter.OptionViewHolder) {
            OptionsAdapter.OptionViewHolder myViewHolder = (OptionsAdapter.OptionViewHolder) viewHolder;
            listener.onItemReleased(myViewHolder);
        }
    }

    @Override public int getMovementFlags(RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    public interface ReorderListener {
        void onItemMoved(OptionsAdapter.OptionViewHolder holder,
                int fromPosition, int toPosition);
        void onItemSelected(OptionsAdapter.OptionViewHolder holder);
        void onItemReleased(OptionsAdapter.OptionViewHolder holder);
    }
}
