/*
 * Renders the settlement screen's rows from a list of ListItem entries, picking a holder by each
 * entry's view type. Type 2 gets a SettlementViewHolder bound to the entry's Settlement; every
 * other type gets a SearchHolder bound with the current filter. Row clicks and the search header's
 * clear and text clicks are forwarded to the AdapterListener supplied by the presenter.
 */
package com.valtevel.brasarex.ui.profile.expenses.settlements_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchBinding;
import app.binding.SettlementItemBinding;
import app.expenses2.ListItem;
import app.process.holders.SearchHolder;

import expenses.SettlementViewHolder;

import com.valtevel.brasarex.beans.Settlement;

import app.expenses.filter.ExpenseFilter;

import java.util.ArrayList;

public class SettlementListAdapter extends
        RecyclerView.Adapter
        implements SearchHolder.SearchListener {

    /**
     * Every element must be a ListItem, because getItemViewType and onBindViewHolder cast each
     * one.
     */
    public SettlementListAdapter(ArrayList items, AdapterListener adapterListener) {
        settlements = items;
        listener = adapterListener;
    }

    private final AdapterListener listener;

    /**
     * Null means no filter; the value is handed to the search header each time it binds.
     */
    private ExpenseFilter filter = null;

    private ArrayList settlements;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // For example, the header entry built with type 1 falls into the default branch and gets a
        // SearchHolder.
        switch (viewType) {
            case 2:
                SettlementItemBinding binding = SettlementItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                holder = new SettlementViewHolder(binding);
                break;
            default:
                SearchBinding search = SearchBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                holder = new SearchHolder(search);
                break;
        }
        return holder;
    }

    private void onSettlementClick(Settlement settlement, View v) {
        listener.onSettlementSelected(settlement);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchHolder) {
            ((SearchHolder) holder).bind(this, filter);
        } else {
            SettlementViewHolder settlementHolder = (SettlementViewHolder) holder;
            // Only type 2 entries reach here, and their data is cast to Settlement.
            Settlement settlement = (Settlement) ((ListItem) settlements.get(position)).getData();
            settlementHolder.bind(settlement, true);
            // The listener is set again on every bind, so a recycled view always reports its
            // current settlement.
            settlementHolder.itemView.setOnClickListener(v -> this.onSettlementClick(settlement, v));
        }
    }

    public void setFilter(ExpenseFilter f) {
        filter = f;
        // Rebinding all rows also rebinds the header, so it shows the new filter.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return settlements.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ListItem) settlements.get(position)).getViewType();
    }

    public void setData(ArrayList s) {
        settlements = s;
        notifyDataSetChanged();
    }

    @Override
    public void onClearClick() {
        listener.onFilterCleared();
    }

    /**
     * The current filter is passed on so the filter screen can start from it.
     */
    @Override
    public void onTextClick(View view) {
        listener.onFilterRequested(filter);
    }

    public interface AdapterListener {
        void onSettlementSelected(Settlement settlement);

        void onFilterCleared();

        void onFilterRequested(ExpenseFilter filter);
    }

}
