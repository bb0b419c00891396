/*
 * Binds a shared list of IntervalItem rows to a RecyclerView, showing each interval's worked total
 * against its day or week duration as text and a colored bar. Rows of view type 3 become a footer
 * that offers loading more, animates a loading label while the loading flag is set, shows an
 * end-of-list message when no load-more listener is set, and removes itself when it is not the
 * last row. The WorkingHoursView methods let the owner append pages, toggle loading and swap the
 * listener, and these rebind everything with notifyDataSetChanged. An open interval in the status
 * adds live elapsed time to the matching row.
 */
package app.workinghours2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FooterBinding;
import app.binding.IntervalGroupedBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter for working-hours items. Displays a footer with a LoadMore
 * on it.
 */
public class WorkingHoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements WorkingHoursView {

    /**
     * 1 selects per-day rows (day label, day duration); any other value selects per-week rows.
     */
    private final int mode;
    /**
     * Must be non-null before any item row binds, because onBindViewHolder dereferences it;
     * updateStatus replaces it.
     */
    private ResponseWorkingHoursStatus status;
    private Context context;
    /**
     * The caller's list, kept by reference, so getItems, updateStatus and clearItems act on the
     * caller's list too. Every element, the footer included, must be an IntervalItem, because
     * getItemViewType casts each one.
     */
    private ArrayList items;

    /**
     * Set through setLoading and cleared by updateStatus; while true, load-more taps are ignored
     * and the footer animates its label.
     */
    private boolean loading = false;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener loadMoreListener;

    public WorkingHoursAdapter(
            Context context,
            ArrayList items,
            int mode,
            final ResponseWorkingHoursStatus status,
            View.OnClickListener itemClickListener,
            final View.OnClickListener loadMoreListener
    ) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.status = status;
        this.itemClickListener = itemClickListener;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Accessor for the loading flag, used by the footer's animation callback.
     * @param instance {@link WorkingHoursAdapter}
     * @return {@link Boolean} loading
     */
    static boolean isLoading(final WorkingHoursAdapter instance) {
        return instance.loading;
    }

    /**
     * Accessor for the context, used by the modified-record click listener.
     * @param instance {@link WorkingHoursAdapter}
     * @return {@link Context}
     */
    static Context contextOf(final WorkingHoursAdapter instance) {
        return instance.context;
    }

    /**
     * Builds the bar segment with zero width and a layout weight equal to percentage, so its width
     * inside barContainer follows that weight. It is filled with the success color and rounded by
     * 50 px, given as eight radii, an x and a y for each of four corners.
     */
    private LinearLayout createProgressBar(float percentage) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percentage));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(R.color.success_base));
        drawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});

        linearLayout.setBackground(drawable);
        return linearLayout;
    }

    /**
     * Drops taps while a load is running so that the same page is not requested twice; a null
     * listener also makes taps do nothing.
     */
    private void onLoadMoreClick(final View view) {
        if(!this.loading) {
            if(this.loadMoreListener != null) {
                this.loadMoreListener.onClick(view);
            }
        }
    }

    /**
     * Notifies the item at {@code index} has been removed.
     */
    private void notifyItemRemovedAt(final int index) {
        notifyItemRemoved(index);
    }

    /**
     * Passing null here makes the footer show the end-of-list message on its next bind.
     */
    @Override
    public void setOnActionClickListener(final View.OnClickListener listener) {
        this.loadMoreListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item's own view type selects the holder in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return ((IntervalItem)items.get(position)).getViewType();
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            float percentage = 0;
            int color = 0;

            boolean toggle = false;
            boolean isToday = false;

            Interval interv = ((IntervalItem)items.get(position)).getInterval();
            // The row view carries the interval as its tag, so the shared row click listener can
            // read it back with getTag.
            itemViewHolder.setTag(interv);

            // An open clock-in (empty date out) on the same day in daily mode, or in the same week
            // otherwise, counts time elapsed since clock-in. The millis are divided by 1000 to get
            // seconds, e.g. 5400000 ms adds 5400 s.
            if (status.getInterval() != null && (this.mode == 1 ? status.getInterval().getDay().equals(interv.getDay())
                    : DateUtils.weekOfYearFromString(status.getInterval().getDay()) == interv.getWeek())
                    && status.isDateOutEmpty()
            ) {
                isToday = true;
                itemViewHolder.hoursText.setText(CommonUtils.formatDuration( interv.getTotal() + (DateUtils.millisBetween(DateUtils.parseDate(status.getInterval().getDateIn()), Calendar.getInstance().getTime()) / 1000) ));
            } else {
                itemViewHolder.hoursText.setText(CommonUtils.formatDuration(interv.getTotal()));
            }

            if (this.mode == 1) {
                // Turns the yyyy-MM-dd day into a weekday-and-date label, then uppercases its
                // first letter so the weekday name starts with a capital.
                String date = DateUtils.reformatDateWithParse(interv.getDay(), "yyyy-MM-dd", "EEEE, dd/MM/yyyy");
                date = date.substring(0, 1).toUpperCase() + date.substring(1);
                itemViewHolder.dateText.setText(date);
                // The day duration in seconds is shown after the OF label and compared with the
                // worked total.
                long seconds = interv.getDayDuration();
                itemViewHolder.durationText.setText(SessionStore.getText("OF") + " " + CommonUtils.formatDuration(seconds));
                // Uses the same elapsed-time sum as the hours text when isToday, then rounds it
                // with roundToMinute before comparing.
                long totalDay = CommonUtils.roundToMinute(isToday ? interv.getTotal() + (DateUtils.millisBetween(DateUtils.parseDate(status.getInterval().getDateIn()), Calendar.getInstance().getTime()) / 1000) : interv.getTotal());
                // The bar fraction is the smaller value divided by the larger. For example,
                // seconds 28800 and totalDay 32400 give 0.889 with the danger color, while seconds
                // 28800 and totalDay 21600 give 0.75 with the neutral color. Equal values give 1,
                // or 0 when both are zero, so no branch ever divides by zero.
                if ((float)seconds < (float)totalDay) {
                    percentage = ((float)seconds) / (float)totalDay;
                    color = context.getResources().getColor(R.color.danger_dark_base);
                } else if ((float)seconds > (float)totalDay) {
                    percentage = (float)totalDay / (float)seconds;
                    color = ContextCompat.getColor(context, R.color.neutral_tertiary);
                } else {
                    if (seconds == 0 && totalDay == 0) {
                        percentage = 0;
                    } else {
                        percentage = 1;
                    }
                    color = ContextCompat.getColor(context, R.color.neutral_tertiary);
                }

                // The OF label shows only when the two values differ by more than 1800 s either
                // way: seconds 28800 against 30000 differ by 1200 and hide it, and against 30700
                // differ by 1900 and show it.
                if ((float)seconds + 1800.0F < (float)totalDay || (float)seconds - 1800.0F > (float)totalDay) {
                    itemViewHolder.durationText.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.durationText.setVisibility(View.GONE);
                }

                // The bar appears only when there is a nonzero duration; with none, the hours text
                // shows only if some time was worked.
                if (seconds != 0) {
                    itemViewHolder.hoursText.setVisibility(View.VISIBLE);
                    toggle = true;
                } else {
                    if (interv.getTotal() == 0) {
                        itemViewHolder.hoursText.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.hoursText.setVisibility(View.VISIBLE);
                    }
                    itemViewHolder.durationText.setVisibility(View.GONE);
                }
            } else {
                // Weekly rows repeat the daily logic, but they label the week number with its
                // first day and compare against getWeekDuration.
                Date day = DateUtils.firstDayOfWeekOf(interv.getWeek(), interv.getYear());
                itemViewHolder.dateText.setText(SessionStore.getText("WEEK") + " " + interv.getWeek() + ", " + DateUtils.formatLocalized(day, "dd/MM/yyyy"));
                long seconds = interv.getWeekDuration();
                itemViewHolder.durationText.setText(SessionStore.getText("OF") + " " + CommonUtils.formatDuration(seconds));
                long totalWeek = CommonUtils.roundToMinute(isToday ? interv.getTotal() + (DateUtils.millisBetween(DateUtils.parseDate(status.getInterval().getDateIn()), Calendar.getInstance().getTime()) / 1000) : interv.getTotal());
                if ((float)seconds < (float)totalWeek) {
                    percentage = (float)seconds / (float)totalWeek;
                    color = context.getResources().getColor(R.color.danger_dark_base);
                } else if ((float)seconds > (float)totalWeek) {
                    percentage = (float)totalWeek / (float)seconds;
                    color = ContextCompat.getColor(context, R.color.neutral_tertiary);
                } else {
                    if (seconds == 0 && totalWeek == 0) {
                        percentage = 0;
                    } else {
                        percentage = 1;
                    }
                    color = ContextCompat.getColor(context, R.color.neutral_tertiary);
                }

                if ((float)seconds + 1800.0F < (float)totalWeek || (float)seconds - 1800.0F > (float)totalWeek) {
                    itemViewHolder.durationText.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.durationText.setVisibility(View.GONE);
                }

                if (seconds != 0) {
                    itemViewHolder.hoursText.setVisibility(View.VISIBLE);
                    toggle = true;
                } else {
                    if (interv.getTotal() == 0) {
                        itemViewHolder.hoursText.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.hoursText.setVisibility(View.VISIBLE);
                    }
                    itemViewHolder.durationText.setVisibility(View.GONE);
                }
            }

            // Comprobamos si esta modificado o tiene alguna incidencia
            if (interv.isModified() || interv.isWithIncidence()) {
                itemViewHolder.editIcon.setVisibility(View.VISIBLE);
                itemViewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(
                                WorkingHoursAdapter.contextOf(WorkingHoursAdapter.this),
                                SessionStore.getText("RECORD_MODIFIED_INCIDENCE"),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
            } else {
                itemViewHolder.editIcon.setVisibility(View.GONE);
                itemViewHolder.editIcon.setOnClickListener(null);
            }

            // removeAllViews drops the segment left from this holder's previous bind before the
            // new one is added, and the container gets a rounded background in the chosen color.
            if (toggle) {
                itemViewHolder.barContainer.setVisibility(View.VISIBLE);
                itemViewHolder.barContainer.removeAllViews();
                itemViewHolder.barContainer.addView(createProgressBar(percentage));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
                itemViewHolder.barContainer.setBackground(drawable);
            } else {
                itemViewHolder.barContainer.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {

            final WorkingHoursAdapter instance = this;

            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Set on every bind and routed through onLoadMoreClick, so the loading check always
            // applies.
            footerViewHolder.loadMoreContainer.setOnClickListener((view) -> {
                instance.onLoadMoreClick(view);
            });

            footerViewHolder.messageView.setTextColor(CommonUtils.accentColor);

            if (items.size() == 0) {
                footerViewHolder.messageView.setVisibility(View.GONE);
            } else if (items.size() - 1 != position) {
                final Object footerItem = this.items.get(position);
                View footer = footerViewHolder.loadMoreContainer;
                footer.postOnAnimation(() -> {
                   int index = instance.items.indexOf(footerItem);
                   if (index >= 0 && index != instance.items.size() - 1) {
                       instance.items.remove(index);
                       instance.notifyItemRemovedAt(index);
                   }
                });
            } else if (loadMoreListener == null) {
                footerViewHolder.messageView.setVisibility(View.VISIBLE);
                footerViewHolder.messageView.setText(SessionStore.getText("END_OF_LIST"));
            } else {
                footerViewHolder.messageView.setVisibility(View.VISIBLE);

                if (loading) {
                    Handler handler = footerViewHolder.handler;
                    // Cancels any dot animation left from an earlier bind of this holder, so only
                    // one chain updates the text.
                    handler.removeCallbacksAndMessages(null);
                    // The animation starts after 300 ms and then shows one, two and three dots,
                    // repeating every 600 ms. It stops reposting once the adapter's loading flag
                    // is false, and the next bind then shows LOAD_MORE.
                    handler.postDelayed(new Runnable() {
                        int dots = 0;
                        @Override
                        public void run() {
                            dots++;
                            if (WorkingHoursAdapter.isLoading(WorkingHoursAdapter.this)) {
                                if(dots == 1) {
                                    footerViewHolder.messageView.setText(SessionStore.getText("LOADING") + ".");
                                } else if(dots == 2) {
                                    footerViewHolder.messageView.setText(SessionStore.getText("LOADING") + "..");
                                } else if(dots == 3) {
                                    footerViewHolder.messageView.setText(SessionStore.getText("LOADING") + "...");
                                }
                                if (dots == 3) {
                                    dots = 0;
                                }
                                handler.postDelayed(this, 600);
                            }
                        }
                    }, 300L);
                } else {
                    footerViewHolder.messageView.setText(SessionStore.getText("LOAD_MORE"));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 3 inflates the footer; every other value inflates an interval row.
        if(viewType == 3) {
            FooterBinding footerBinding = FooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FooterViewHolder(footerBinding);
        }
        IntervalGroupedBinding intervalGroupedBinding = IntervalGroupedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View rowView = intervalGroupedBinding.getRootView();
        // All rows share itemClickListener; the interval tag set in onBindViewHolder tells them
        // apart.
        rowView.setOnClickListener(itemClickListener);
        return new ItemViewHolder(intervalGroupedBinding);
    }

    @Override
    public Interval getLastInterval() {
        // Requires a non-empty list whose last element is an IntervalItem; an empty list throws
        // IndexOutOfBoundsException.
        return ((IntervalItem)items.get(items.size() - 1)).getInterval();
    }


    @Override
    public void updateStatus(final ResponseWorkingHoursStatus status, final ArrayList data) {
        // Appends a page: the new status replaces the old, data goes after the current items,
        // loading is cleared so the footer stops animating, and every row rebinds.
        this.status = status;
        this.items.addAll(data);
        this.loading = false;
        notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        // Empties the shared list in place; the RecyclerView reflects this only after a later
        // notify such as updateStatus.
        this.items.clear();
    }


    /**
     * Caches the row's views from the binding so binds need no view lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rowView;
        TextView dateText;
        ImageView editIcon;
        TextView hoursText;
        TextView durationText;
        LinearLayout barContainer;

        public ItemViewHolder(final IntervalGroupedBinding binding) {
            super(binding.getRootView());
            this.rowView = itemView;
            this.dateText = binding.intervalDay;
            this.editIcon = binding.iconModified;
            this.hoursText = binding.total;
            this.durationText = binding.of;
            this.barContainer = binding.percentageContainer;
        }

        public void setTag(final Object tag) {
            this.rowView.setTag(tag);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        View loadMoreContainer;
        TextViewCF messageView;
        /**
         * Handler() binds to the looper of the thread that builds the holder, and it drives the
         * loading dots. Each footer holder has its own, so it can cancel only its own chain.
         */
        final Handler handler = new Handler();

        public FooterViewHolder(final FooterBinding binding) {
            super(binding.getRootView());
            this.loadMoreContainer = binding.getRootView();
            this.messageView = binding.messageView;
        }
    }
}
