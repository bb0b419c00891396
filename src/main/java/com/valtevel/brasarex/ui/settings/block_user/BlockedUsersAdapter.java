/*
 * Binds the blocked-user list to a RecyclerView, with a localized header row at position 0
 * followed by one row per Coworker. Each item row shows an avatar loaded from a 68x68 image URL,
 * the name centred, and an icon for the block type, and stores the coworker as the row's tag. The
 * presenter supplies a single click listener, which is attached to every item row when it is
 * created. setData replaces the contents and redraws everything.
 */
package com.valtevel.brasarex.ui.settings.block_user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.BlockedUserItemBinding;
import app.binding.FooterBinding;
import app.image.ActivityImageRequestBuilder;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.Localizer;

import java.util.ArrayList;

import androidx.core.content.res.ResourcesCompat;

class BlockedUsersAdapter extends RecyclerView.Adapter {

    private final Context                context;
    private final ArrayList<Coworker>    items;
    private final ActivityImageRequestBuilder imageLoader;
    private final View.OnClickListener itemClickListener;

    public BlockedUsersAdapter(Context context,
                               ArrayList<Coworker> items,
                               View.OnClickListener listener) {
        super();
        this.context           = context;
        this.items             = items;
        this.imageLoader       = new ActivityImageRequestBuilder(context);
        this.itemClickListener = listener;
    }

    // One extra row for the header at position 0
    @Override
    public int getItemCount() {
        // Example: three coworkers give four rows, the header plus three items; an empty list
        // still gives the header row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 10 marks the header and 11 every item; onCreateViewHolder treats any type
        // other than 10 as an item.
        return position == 0 ? 10 : 11;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BlockedUsersHeaderHolder) {
            BlockedUsersHeaderHolder headerHolder = (BlockedUsersHeaderHolder) holder;
            String text = Localizer.getText("HEADER_BLOCKED_USER");
            headerHolder.titleText.setText(text);
        } else if (holder instanceof BlockedUsersItemHolder) {
            BlockedUsersItemHolder itemHolder = (BlockedUsersItemHolder) holder;
            // Item positions are offset by the header, so position 1 reads items[0].
            Coworker coworker = items.get(position - 1);

            itemHolder.setTag(coworker);

            String imageUrl = ImageUrlUtils.buildImageUrl(coworker.getImage(), "68x68");
            imageLoader.into(itemHolder.avatar)
                    .load(imageUrl, true, true);
            itemHolder.nameText.setText(coworker.getCompleteName());

            ((RelativeLayout.LayoutParams)itemHolder.nameText.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            itemHolder.statusText.setVisibility(View.GONE);
            itemHolder.detailText.setVisibility(View.GONE);

            // Type 1 shows the muted icon and type 2 the blocked icon; any other type leaves the
            // icon as set by the layout or by a previous bind of this recycled holder.
            if (coworker.getBlockType() == 1) {
                itemHolder.statusIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.coworker_icon_muted, null));
            } else if (coworker.getBlockType() == 2) {
                itemHolder.statusIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.coworker_icon_blocked, null));
            }
            itemHolder.actionIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 10) {
            FooterBinding headerBinding = FooterBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent,
                    false);
            holder = new BlockedUsersHeaderHolder(headerBinding);
        } else {
            BlockedUserItemBinding itemBinding = BlockedUserItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent,
                    false);
            // The listener is set once per created row, and its handler finds the coworker through
            // the tag set in onBindViewHolder.
            itemBinding.getRoot().setOnClickListener(itemClickListener);
            holder = new BlockedUsersItemHolder(itemBinding);
        }

        return holder;
    }

    /**
     * The list is cleared and refilled rather than replaced, so the adapter keeps the same list
     * object it got in the constructor.
     */
    public void setData(ArrayList<Coworker> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public static class BlockedUsersItemHolder extends RecyclerView.ViewHolder {
        private final View view;

        ImageView   avatar;
        TextViewCF  nameText;
        TextViewCF  statusText;
        TextViewCF  detailText;
        ImageView   statusIcon;
        ImageView   actionIcon;

        public BlockedUsersItemHolder(BlockedUserItemBinding binding) {
            super(binding.getRoot());
            view  = itemView;
            avatar = binding.avatar;
            nameText = binding.nameText;
            statusText = binding.statusText;
            detailText = binding.detailText;
            statusIcon = binding.statusIcon;
            actionIcon = binding.actionIcon;
        }

        /**
         * Storing the tag on itemView puts it on the same view the click listener receives.
         */
        public void setTag(Object tag) {
            view.setTag(tag);
        }
    }

    public static class BlockedUsersHeaderHolder extends RecyclerView.ViewHolder {
        private final View view;

        TextViewCF titleText;

        /**
         * The header reuses the footer layout binding and uses only its titleView.
         */
        public BlockedUsersHeaderHolder(FooterBinding binding) {
            super(binding.getRoot());
            view = itemView;
            titleText = binding.titleView;
        }
    }
}
