/*
 * Holds a RecyclerView row's child views, copied once from the generated item binding so later
 * binding code can reach them without looking them up again.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.TextViewCF;

import databinding.LayoutFormBinding;
import databinding.ItemDetailTicketBinding;

class TicketViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are package-private, so code in this package can read and set them directly.
     */
    LinearLayout root;
    LinearLayout header;
    TextViewCF titleText;
    TextViewCF dateText;
    ImageView avatarImage;
    ImageView statusIcon;
    RelativeLayout actionsLayout;
    TextViewCF valueText;
    TextViewCF subtitleText;
    ImageView iconImage;

    public TicketViewHolder(ItemDetailTicketBinding binding) {
        super(binding.getRoot());
        this.root = binding.itemLayout;
        // Every field except root comes from the nested form layout binding. root is the item
        // layout itself, while the holder's itemView is the binding's root passed to super.
        LayoutFormBinding layoutForm = binding.layoutForm;
        this.header = layoutForm.header;
        this.titleText = layoutForm.titleText;
        this.dateText = layoutForm.dateText;
        this.avatarImage = layoutForm.avatarImage;
        this.statusIcon = layoutForm.statusIcon;
        this.actionsLayout = layoutForm.actionsLayout;
        this.valueText = layoutForm.valueText;
        this.subtitleText = layoutForm.subtitleText;
        this.iconImage = layoutForm.iconImage;
    }
}
