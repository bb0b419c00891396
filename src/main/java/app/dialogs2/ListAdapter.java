package app.dialogs2;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.ListItemBinding;

/**
 * Shows string rows. Every element must be a String, or binding throws ClassCastException.
 */
public class ListAdapter extends RecyclerView.Adapter {
    private final View.OnClickListener clickListener;
    private ArrayList  items;

    public ListAdapter(ArrayList items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        String item = (String) items.get(position);

        // The tag is set on every row, including blanks, because the shared click listener reads
        // the item from it. A blank row takes no tap.
        itemViewHolder.setTag(item);
        itemViewHolder.itemView.setOnClickListener(TextUtils.isEmpty(item) ? null : clickListener);
        itemViewHolder.itemView.setClickable(!TextUtils.isEmpty(item));
        // The icon is always hidden in this adapter.
        itemViewHolder.icon.setVisibility(View.GONE);
        // A null item counts as empty and renders as a blank spacer row.
        if (!TextUtils.isEmpty(item)) {
            itemViewHolder.text.setVisibility(View.VISIBLE);
            itemViewHolder.text.setText(item);
            itemViewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            itemViewHolder.text.setGravity(Gravity.CENTER);
        } else {
            // Blank rows hide their text but stay in the list as spacing.
            itemViewHolder.text.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemBinding binding = ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // One listener serves every row but the blanks (set as each binds); the clicked item is
        // told apart only by the root view's tag.
        return new ItemViewHolder(binding);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;
        private final View rootView;

        public ItemViewHolder(ListItemBinding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            icon = binding.icon;
            text = binding.text;
        }

        public void setTag(Object tag) {
            rootView.setTag(tag);
        }
    }
}
