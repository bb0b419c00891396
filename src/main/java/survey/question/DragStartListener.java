/*
 * Callback that starts a drag for a RecyclerView item's holder.
 */
package survey.question;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {

    void onStartDrag(RecyclerView.ViewHolder holder);
}
