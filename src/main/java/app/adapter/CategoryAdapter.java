/*
 * Binds a list of Category objects into recycler rows and reports taps to an
 * OnCategoryClickListener. Each row shows a white-tinted icon, an optional provider icon, a name
 * and an accent-coloured background. Of the BannerView methods, only showCategories does work: it
 * refills the list in place and redraws. The others do nothing or return fixed values.
 * onBindViewHolder and getItemCount both read the same list, so they agree only while it changes
 * through showCategories.
 */
package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.binding.ItemDocumentFolderBinding;
import app.image.ActivityImageRequestBuilder;
import app.stories.BannerView;

import java.util.ArrayList;
import java.util.HashSet;

public class CategoryAdapter extends RecyclerView.Adapter implements BannerView {
    private final Context context;
    /**
     * Keeps the caller's list itself rather than a copy, so showCategories clears and refills the
     * very list the caller passed in.
     */
    private final ArrayList categories;
    private final ActivityImageRequestBuilder imageLoader;
    private final OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }

    public CategoryAdapter(Context context, ArrayList list, OnCategoryClickListener listener) {
        this.context = context;
        this.categories = list;
        // Built once from the adapter's context and reused for every row's icon and provider icon.
        this.imageLoader = new ActivityImageRequestBuilder(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDocumentFolderBinding binding = ItemDocumentFolderBinding.inflate(LayoutInflater.from(this.context), parent, false);
        return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only CategoryViewHolder rows are filled; any other holder is left as created.
        if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            holder.bindTag();
            Category category = (Category) this.categories.get(position);
            holder.getRootView().setOnClickListener(v -> onItemClick(category, v));
            ((ActivityImageRequestBuilder) this.imageLoader.into(holder.icon))
                    .load(ImageUrlUtils.buildImageUrl(category.getImage(), "66x66"));
            // SRC_ATOP with white recolours every non-transparent pixel of the icon, so the loaded
            // image shows as a white silhouette.
            holder.icon.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(holder.icon.getContext(), R.color.white_100),
                    PorterDuff.Mode.SRC_ATOP
            );
            if (!TextUtils.isEmpty(category.getProviderIcon())) {
                ((ActivityImageRequestBuilder) this.imageLoader.into(holder.providerIcon))
                        .load(ImageUrlUtils.buildImageUrl(category.getProviderIcon(), "66x66"));
            }
            ((GradientDrawable) holder.container.getBackground()).setColorFilter(
                    AppColors.accentColor, PorterDuff.Mode.SRC_ATOP
            );
            holder.title.setText(category.getName());
            // Visibility is set in both branches because holders are recycled: a row that showed a
            // provider icon can be rebound to a category without one and would otherwise keep it.
            if (TextUtils.isEmpty(category.getProviderIcon())) {
                holder.providerIcon.setVisibility(View.GONE);
            } else {
                holder.providerIcon.setVisibility(View.VISIBLE);
                ((ActivityImageRequestBuilder) this.imageLoader.into(holder.providerIcon))
                        .load(ImageUrlUtils.buildImageUrl(category.getProviderIcon(), "66x66"));
            }
        }
    }

    /**
     * Reports the Category captured when the row was bound, not one looked up by position at tap
     * time.
     */
    private void onItemClick(Category category, View v) {
        this.listener.onCategoryClick(category);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void showCategories(ArrayList categories) {
        // Compares old and new contents as sets through Category's equals and hashCode, so order
        // and duplicates are ignored. Replacing [A, B] with [B, A] changes nothing on screen.
        // Replacing it with [A, B, C] clears, refills and redraws everything.
        if (!new HashSet(this.categories).equals(new HashSet(categories))) {
            this.categories.clear();
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }
    }

    @Override
    public void showStory(Story story) {
    }

    @Override
    public void showCategory(Category category) {
    }

    @Override
    public void setOnRetryClickListener(View.OnClickListener listener) {
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public int findCategoryPosition(String storyId) {
        return 0;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        LinearLayout container;
        ImageView icon;
        TextViewCF title;
        ImageView providerIcon;

        /**
         * Caches the binding's views so binding reaches them directly; getRootView returns the
         * same view as itemView.
         */
        public CategoryViewHolder(ItemDocumentFolderBinding binding) {
            super(binding.getRoot());
            this.rootView = binding.getRoot();
            this.container = binding.container;
            this.icon = binding.icon;
            this.title = binding.title;
            this.providerIcon = binding.providerIcon;
        }

        public View getRootView() {
            return this.rootView;
        }

        /**
         * Stores the holder as the row view's tag, so code holding only the view can get back to
         * its holder.
         */
        public void bindTag() {
            this.itemView.setTag(this);
        }
    }
}
