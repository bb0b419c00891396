/*
 * Draws one feed item into a RecyclerView holder, either plainly or with an extra flag.
 */
package app.wall.cell;

import androidx.recyclerview.widget.RecyclerView;

public interface CellRenderer {
    void bind(Object data, RecyclerView.ViewHolder holder);

    void bindWithFlag(Object data, RecyclerView.ViewHolder holder, boolean isExpanded);
}
