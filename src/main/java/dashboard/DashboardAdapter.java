/*
 * Shows MenuButton tiles in a RecyclerView: setData swaps the whole backing list and redraws,
 * onCreateViewHolder inflates one tile layout, and onBindViewHolder copies a button's icon, label,
 * hint and listener onto the recycled holder.
 */
package dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;

import java.util.ArrayList;

import model.menu.MenuButton;

/**
 * The expense dashboard's tiles: one per MenuButton, with its icon, label and count hint (hidden
 * when empty); a tap runs the button's listener.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.TileHolder> {
    /**
     * Declared with Object elements, yet every one must be a MenuButton: onBindViewHolder casts
     * each, and any other type throws ClassCastException when its tile is shown.
     */
    private ArrayList<Object> items;

    public DashboardAdapter(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Keeps the caller's list itself; notifyDataSetChanged rebinds every visible tile, since no
     * finer change is reported.
     */
    public void setData(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expense_dashboard, parent, false);
        return new TileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        MenuButton button = (MenuButton) items.get(position);
        // The icon's drawable resource id is read from getPosition.
        holder.icon.setImageResource(button.getPosition());
        holder.label.setText(button.getLabel());
        holder.hint.setText(button.getHint());
        // GONE rather than INVISIBLE, so a tile without a hint gives that view no space.
        holder.hint.setVisibility(button.getHint() == null || button.getHint().isEmpty() ? View.GONE : View.VISIBLE);
        // Set on every bind, so a recycled holder drops the listener of the tile it showed before.
        holder.itemView.setOnClickListener(button.getClickListener());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three child views once, when the holder is created, so binding does no view
     * searches.
     */
    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView hint;

        TileHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.dashboard_tile_icon);
            label = view.findViewById(R.id.dashboard_tile_label);
            hint = view.findViewById(R.id.dashboard_tile_hint);
        }
    }
}
