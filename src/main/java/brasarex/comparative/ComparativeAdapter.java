/*
 * Shows a list of ComparativeItem rows in a RecyclerView. Each row inflates a
 * ComparativeRowBinding whose FrameLayout container gets a fresh ComparativeItemView on every
 * bind. The item is stored as the row's root tag, so the one shared click listener can tell which
 * row was tapped.
 */
package brasarex.comparative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.ComparativeRowBinding;

import com.valtevel.brasarex.beans.ComparativeItem;

import java.util.ArrayList;

public class ComparativeAdapter extends RecyclerView.Adapter {
    private final Context context;
    private ArrayList items;
    private final View.OnClickListener clickListener;

    public ComparativeAdapter(Context context, ArrayList items, int idRow, View.OnClickListener clickListener){
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ComparativeRowBinding binding = ComparativeRowBinding.inflate(LayoutInflater.from(parent
                .getContext()), parent, false);
        // The same listener is attached to every row root, and it can read the bound
        // ComparativeItem back through the view tag set in onBindViewHolder.
        binding.getRoot().setOnClickListener(clickListener);

        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComparativeItem user = (ComparativeItem)items.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.setTag(user);
        // Holders are recycled, so the previous row's view must be dropped first, or views for
        // several items would stack in one container.
        itemHolder.container.removeAllViews();
        itemHolder.container.addView(new ComparativeItemView(context, user));
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder{

        private final View root;
        FrameLayout container;


        public ItemHolder(ComparativeRowBinding binding) {
            super(binding.getRoot());
            root = binding.getRoot();
            container = binding.container;
        }

        public void setTag(Object tag){
           root.setTag(tag);
        }
    }

    /**
     * Replaces the list reference and redraws every row; no per-item change events are sent.
     */
    public void setData(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
