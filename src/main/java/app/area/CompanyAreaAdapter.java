/*
 * RecyclerView adapter that shows each CompanyArea in the given list as a row with a round icon
 * and a name. onCreateViewHolder inflates a CompanyAreaItemBinding into an AreaViewHolder, and
 * onBindViewHolder fills that holder for one position and routes taps to the OnAreaClickListener
 * given at construction. The item count always follows the size of the list the adapter holds.
 */
package app.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.binding.CompanyAreaItemBinding;
import app.image.ActivityImageRequestBuilder;

class CompanyAreaAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The caller's list is stored by reference, so getItemCount and onBindViewHolder read whatever
     * it holds at call time.
     */
    private final ArrayList<CompanyArea> areas;
    private final ActivityImageRequestBuilder imageLoader;
    private final OnAreaClickListener listener;

    public CompanyAreaAdapter(Context context, ArrayList<CompanyArea> list, OnAreaClickListener listener) {
        this.context = context;
        this.areas = list;
        // One image loader is built per adapter and reused for every row's icon.
        this.imageLoader = new ActivityImageRequestBuilder(context);
        this.listener = listener;
    }

    private void onAreaClicked(CompanyArea area, View view) {
        this.listener.onClick(view, area);
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AreaViewHolder instances are filled; onCreateViewHolder never creates any other
        // type.
        if (holder instanceof AreaViewHolder) {
            AreaViewHolder areaHolder = (AreaViewHolder) holder;
            areaHolder.setViewTag();
            CompanyArea area = areas.get(position);

            // The lambda captures the area for this position at bind time, and rebinding replaces
            // the listener, so a recycled row reports its current area.
            areaHolder.getRootView().setOnClickListener(view -> {
                onAreaClicked(area, view);
            });

            ((ActivityImageRequestBuilder) imageLoader.into(areaHolder.areaIcon)).load(ImageUrlUtils.buildImageUrl(area.getIcon(), "66x66"));
            // The icon is requested at the 66x66 size through the shared loader, and the circular
            // view's border is set to zero so only the image shows.
            areaHolder.areaIcon.setBorderWidth(0);

            areaHolder.areaName.setText(area.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches each row view itself.
        CompanyAreaItemBinding itemBinding = CompanyAreaItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new AreaViewHolder(itemBinding);
    }

    /**
     * Caches the binding's icon, name and root views so binding does no view lookups.
     */
    public static class AreaViewHolder extends RecyclerView.ViewHolder {

        CircleImageView areaIcon;
        TextViewCF areaName;
        private final View rootView;

        public AreaViewHolder(CompanyAreaItemBinding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            areaIcon = binding.areaIcon;
            areaName = binding.areaName;
        }

        public View getRootView() {
            return rootView;
        }

        /**
         * Tags the row's item view with its holder on every bind.
         */
        public void setViewTag() {
            this.itemView.setTag(this);
        }
    }

    /**
     * Receives the tapped row view together with the area bound to it.
     */
    public interface OnAreaClickListener {
        void onClick(View view, CompanyArea area);
    }
}
