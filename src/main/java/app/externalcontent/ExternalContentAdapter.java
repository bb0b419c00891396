/*
 * Shows a list of external content entries as rows with an icon and a name, and passes each row
 * tap to a click listener supplied by the owner. The adapter also fulfils the BannerView contract,
 * but only showCategories has an effect: it replaces the rows when the incoming entries differ as
 * a set. The row list is held by reference and edited in place, so the caller's list changes with
 * it.
 */
package app.externalcontent;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemDocumentFolderBinding;
import app.compat.ContextCompat;
import app.image.ActivityImageRequestBuilder;
import app.stories.BannerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.HashSet;

class ExternalContentAdapter extends RecyclerView.Adapter implements BannerView {

    private final LayoutInflater inflater;
    private final ActivityImageRequestBuilder imageLoader;
    private final ContentClickListener listener;
    /**
     * Same list object the constructor received; showCategories clears and refills it rather than
     * swapping in a new one.
     */
    private ArrayList items;

    public interface ContentClickListener {
        void onContentClick(View view, ExternalContent content);
    }
    public static class ExternalContentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextViewCF nameView;
        private final View rootView;


        public ExternalContentViewHolder(ItemDocumentFolderBinding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            container = binding.container;
            icon = binding.icon;
            nameView = binding.nameText;
        }

        public View getRootView() {
            return rootView;
        }

        public void attachTag() {
            itemView.setTag(this);
        }
    }
    public ExternalContentAdapter(Context context, ArrayList items, ContentClickListener listener) {

        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = new ActivityImageRequestBuilder(context);
        this.listener = listener;
    }

    private void dispatchClick(ExternalContent content, View view) {
        listener.onContentClick(view, content);
    }

    /**
     * Apart from showCategories, the BannerView callbacks in this class have empty bodies, and
     * findCategoryPosition and isLoading return fixed values.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public int findCategoryPosition(String categoryIdentifier) {
        return 0;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setOnRetryClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void showCategories(ArrayList categories) {
        // Compares as sets, so order and duplicates are ignored: items [A, B] against categories
        // [B, A] counts as equal, nothing is redrawn and the old order stays. Equality relies on
        // ExternalContent's equals and hashCode.
        HashSet<ExternalContent> oldSet = new HashSet<ExternalContent>(items);
        HashSet<ExternalContent> newSet = new HashSet<ExternalContent>(categories);
        if(!oldSet.equals(newSet)) {
            // Clear then addAll keeps the shared list object; notifyDataSetChanged then rebinds
            // every row.
            items.clear();
            items.addAll(categories);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void showStory(Story story) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only makes ExternalContentViewHolder, so this check passes for every
        // row this adapter creates.
        if (holder instanceof ExternalContentViewHolder) {
            final ExternalContentViewHolder holderE = (ExternalContentViewHolder) holder;
            holderE.attachTag();
            final ExternalContent content = (ExternalContent) items.get(position);
            // The lambda captures this row's content, and a recycled holder gets a new listener on
            // its next bind, so a tap reports the entry currently shown.
            holderE.getRootView().setOnClickListener(view -> {
                dispatchClick(content, view);
            });
             // Loads the icon URL built for size "88x88" into the row's image view. The next line
             // casts the container background to GradientDrawable, so the row layout must give it
             // that kind of background, and tints it white_100 with SRC_ATOP.
             this.imageLoader.into(holderE.icon).load(ImageUrlUtils.buildImageUrl(content.getIcon(), "88x88"), true, true);
            ((GradientDrawable) holderE.container.getBackground()).setColorFilter(ContextCompat.getColor(holderE.container.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            holderE.nameView.setText(content.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemDocumentFolderBinding binding = ItemDocumentFolderBinding.inflate(inflater, parent, false);
        return new ExternalContentViewHolder(binding);
    }

    @Override
    public void showCategory(Category category) {

    }
}
