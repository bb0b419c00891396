/*
 * Lists share destinations as headers or items. A Destination with neither a company area nor a
 * category is a header showing its title; any other gets an item row with a name, a next indicator
 * and an area icon. setItems copies the given list into the adapter's own list and redraws
 * everything. Only item rows get a click listener, which passes their Destination on.
 */
package sharing;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Destination;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import java.util.ArrayList;

import app.binding.DestinationHeaderBinding;
import app.binding.DestinationItemBinding;

/**
 * The share screen's list: section headers (a Destination that only has a title) and the groups,
 * chats and categories content can go to. A tap on a destination is handed to the listener.
 */
public class DestinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnDestinationClickListener {
        void onDestinationClicked(Destination destination);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * The adapter's own list: setItems copies into it, so later changes to the caller's list do
     * not show until setItems is called again.
     */
    private final ArrayList<Destination> items = new ArrayList<>();
    private final OnDestinationClickListener listener;

    public DestinationAdapter(ArrayList items, OnDestinationClickListener listener) {
        this.listener = listener;
        // Goes through setItems, so the constructor copies the list too; list must not be null.
        setItems(items);
    }

    /**
     * The raw list is added unchecked, so an element that is not a Destination fails only later,
     * when its type is read.
     */
    @SuppressWarnings("unchecked")
    public void setItems(ArrayList list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A destination counts as a header only when both area and category are null; one with just a
     * category is still an item.
     */
    public static boolean isHeader(Destination destination) {
        return destination.getCompanyArea() == null && destination.getCategory() == null;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(items.get(position)) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(DestinationHeaderBinding.inflate(inflater, parent, false));
        }
        return new ItemHolder(DestinationItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Destination destination = items.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).binding.title.setText(destination.getTitle());
            return;
        }
        DestinationItemBinding binding = ((ItemHolder) holder).binding;
        CompanyArea area = destination.getCompanyArea();
        // A category row (its area's categories) shows the category; a group or chat row its area.
        if (destination.getCategory() != null) {
            binding.title.setText(destination.getCategory().getName());
            // Category rows hide the next indicator, while area rows show it.
            binding.next.setVisibility(View.GONE);
        } else {
            // area cannot be null here: a destination with a category takes the branch above, and
            // one with neither is a header, so an item without a category has an area.
            binding.title.setText(area.getName());
            binding.next.setVisibility(View.VISIBLE);
        }
        // Category rows load an icon too when their area has one; the size string 66x66 is passed
        // to buildImageUrl.
        if (area != null && !TextUtils.isEmpty(area.getIcon())) {
            GlideUtils.getRequestManager(binding.logo.getContext())
                    .load(ImageUrlUtils.buildImageUrl(area.getIcon(), "66x66"))
                    .into(binding.logo);
        } else {
            // The drawable is cleared because a recycled holder would otherwise keep the previous
            // row's icon.
            binding.logo.setImageDrawable(null);
        }
        // The listener is set again on each bind, so a recycled row reports the destination it
        // currently shows.
        binding.getRoot().setOnClickListener(v -> listener.onDestinationClicked(destination));
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the binding so the title can be reached without a view lookup.
         */
        final DestinationHeaderBinding binding;

        HeaderHolder(DestinationHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the binding so the title, logo and next views are reached directly.
         */
        final DestinationItemBinding binding;

        ItemHolder(DestinationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
