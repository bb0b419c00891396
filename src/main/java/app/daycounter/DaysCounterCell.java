/*
 * Holds the feed's days-counter view holder, which takes its five views from the binding once in
 * the constructor, so binding code reads fields instead of looking views up. The outer class can't
 * be instantiated.
 */
package app.daycounter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DayCounterViewBinding;

/**
 * The days counter card of the feed (DaysCounterCellBinder draws it).
 */
public final class DaysCounterCell {

    private DaysCounterCell() {
    }

    public static class DayCounterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View overlayView;
        public final TextView eventView;
        public final TextView dateView;
        public final TextView daysView;

        public DayCounterViewHolder(DayCounterViewBinding binding) {
            super(binding.getRoot());
            imageView = binding.image;
            overlayView = binding.overlay;
            eventView = binding.eventText;
            dateView = binding.dateText;
            daysView = binding.daysText;
        }

        /**
         * Stores the holder on its item view, so code that has only the view can get the holder
         * back with getTag; this happens only when bindTag is called.
         */
        public void bindTag() {
            itemView.setTag(this);
        }
    }
}
