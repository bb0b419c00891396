package review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ReviewerPeriod;

import java.util.ArrayList;

/**
 * The periods to review, one row each. Each row carries its ReviewerPeriod as its tag, which the
 * click listener reads.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.PeriodHolder> {
    private final LayoutInflater inflater;
    private final View.OnClickListener listener;
    private ArrayList<ReviewerPeriod> periods;

    public ReviewAdapter(Context context, ArrayList<ReviewerPeriod> periods, View.OnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.periods = periods;
        this.listener = listener;
    }

    public void setData(ArrayList<ReviewerPeriod> periods) {
        this.periods = periods;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PeriodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PeriodHolder(inflater.inflate(R.layout.item_review_period, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PeriodHolder holder, int position) {
        ReviewerPeriod period = periods.get(position);
        holder.title.setText(period.getUserPeriodId());
        holder.state.setText(String.valueOf(period.getState()));
        holder.itemView.setTag(period);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    static class PeriodHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;

        PeriodHolder(View view) {
            super(view);
            title = view.findViewById(R.id.review_period_title);
            state = view.findViewById(R.id.review_period_state);
        }
    }
}
