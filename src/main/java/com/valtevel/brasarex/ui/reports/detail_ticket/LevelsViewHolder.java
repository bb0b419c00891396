/*
 * Keeps direct references, copied once from the inflated binding, to the level row's spinner, its
 * container, the info and empty-message texts and the warning icon. The ticket detail adapter then
 * shows, hides or fills these views on each bind.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import binding.LevelsItemBinding;

import com.valtevel.brasarex.customviews.TextViewCF;

class LevelsViewHolder extends RecyclerView.ViewHolder {
    Spinner levelSpinner;
    LinearLayout spinnerContainer;
    TextViewCF infoText;
    ImageView warningIcon;
    TextViewCF emptyMessage;

    public LevelsViewHolder(LevelsItemBinding binding) {
        super(binding.getRoot());
        emptyMessage = binding.emptyMessage;
        infoText = binding.infoText;
        spinnerContainer = binding.spinnerContainer;
        levelSpinner = binding.levelSpinner;
        warningIcon = binding.warningIcon;
    }
}
