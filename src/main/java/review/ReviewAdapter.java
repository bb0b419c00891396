/*
 * Binds a list of ReviewerPeriod to rows inflated from ReviewEvaluationBinding, filling five text
 * fields per row. Every row shares one click listener, which learns which period was clicked from
 * the row's tag. The tag is set again at each bind, so a recycled row carries the period it now
 * shows. setData swaps the whole list and redraws every row.
 */
package review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.ReviewerPeriod;

import app.binding.ReviewEvaluationBinding;

import java.util.ArrayList;

/**
 * The periods to review, one row each. Each row carries its ReviewerPeriod as its tag, which the
 * click listener reads.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.PeriodHolder> {
    private final LayoutInflater inflater;
    private final View.OnClickListener listener;
    /**
     * Not final, so that setData can replace it. It must not be null, because getItemCount calls
     * size on it.
     */
    private ArrayList<ReviewerPeriod> periods;

    public ReviewAdapter(Context context, ArrayList<ReviewerPeriod> periods, View.OnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.periods = periods;
        this.listener = listener;
    }

    public void setData(ArrayList<ReviewerPeriod> periods) {
        this.periods = periods;
        // The old and new lists are not compared, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PeriodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        return new PeriodHolder(ReviewEvaluationBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PeriodHolder holder, int position) {
        ReviewerPeriod period = periods.get(position);
        holder.binding.evaluated.setText(period.getEvaluatedName());
        holder.binding.evaluation.setText(period.getEvaluationTitle());
        holder.binding.evaluator.setText(period.getEvaluatorName());
        holder.binding.period.setText(period.getTitle());
        holder.binding.status.setText(period.getStateName());
        // Set on every bind; without it, a recycled row would hand the listener the period it
        // showed before.
        holder.itemView.setTag(period);
        // The same listener instance goes on every row; only the tag tells rows apart.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    static class PeriodHolder extends RecyclerView.ViewHolder {
        final ReviewEvaluationBinding binding;

        PeriodHolder(ReviewEvaluationBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
