/*
 * Binds a list of calendar entries to RecyclerView rows. Each row shows three things. First, one
 * styled text block built from the entry's title, date or date range, request date and info.
 * Second, a status label tinted with the entry's color. Third, an optional comment followed by the
 * reviser's name. onCreateViewHolder attaches the shared click listener to each row's root.
 * onBindViewHolder stores the entry as that root's tag, so the listener can tell which entry was
 * tapped.
 */
package app.calendar;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemVacationRequestBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Localizer;

import java.util.ArrayList;

public class CalendarAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * Holds CalendarDay objects. Elements are read by position and cast, so any other element type
     * fails when the row is bound.
     */
    private final ArrayList days;
    private final View.OnClickListener listener;

    public CalendarAdapter(Activity activity, ArrayList days, View.OnClickListener listener) {
        this.activity = activity;
        this.days = days;
        this.listener = listener;
    }

    /**
     * Empty when the entry has no date. Otherwise it is the REQUEST_OF text plus the date
     * converted from yyyy-MM-dd to dd/MM/yyyy. Unlike the title and range parts, it adds no
     * trailing newline.
     */
    private String getRequestText(CalendarDay day) {
        return TextUtils.isEmpty(day.getDate())
                ? ""
                : Localizer.getText("REQUEST_OF") + " " +
                DateUtils.reformatDateWithParse(day.getDate(), "yyyy-MM-dd", "dd/MM/yyyy");
    }

    /**
     * When start and end fall on the same day, the result is DAY plus one date. Otherwise it is
     * the FROM_TO text with both dates filled in. A half-day mark and a newline follow, so the
     * request text starts on its own line.
     */
    private String getDateRangeText(CalendarDay day) {
        return (DateUtils.isSameDayOfYearParsed(day.getStartDate(), day.getEndDate(), "yyyy-MM-dd")
                ? Localizer.getText("DAY") + " " + DateUtils.reformatDateWithParse(day.getStartDate(), "yyyy-MM-dd", "dd/MM/yyyy")
                : CommonUtils.replacePlaceholdersXY(Localizer.getText("FROM_TO"), DateUtils.reformatDateWithParse(day.getStartDate(), "yyyy-MM-dd", "dd/MM/yyyy"), DateUtils.reformatDateWithParse(day.getEndDate(), "yyyy-MM-dd", "dd/MM/yyyy"))
        )
                + (day.isHalfDay() ? " (" + Localizer.getText("HALF_DAY") + ")" : "")
                + "\n";
    }

    /**
     * The blank line separates the info from the request text above it. Nothing is added when info
     * is empty.
     */
    private String getInfoText(CalendarDay day) {
        return TextUtils.isEmpty(day.getInfo()) ? "" : "\n \n" + day.getInfo();
    }

    private String getStatusText(CalendarDay day) {
        return day.getStatusDesc();
    }

    /**
     * Always ends in a newline, so an entry with no title still leaves an empty first line before
     * the dates.
     */
    private String getTitleText(CalendarDay day) {
        return (!TextUtils.isEmpty(day.getTitle()) ? day.getTitle() : "") + "\n";
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CalendarViewHolder vh = (CalendarViewHolder) holder;

        CalendarDay day = (CalendarDay) this.days.get(position);

        vh.root.setTag(day);

        String title = getTitleText(day);
        String dateRangeText = getDateRangeText(day);
        String requestText = getRequestText(day);
        String infoText = getInfoText(day);
        String statusText = getStatusText(day);

        // The span offsets below depend on this concatenation order. Example: a title of 9
        // characters and a date range of 16 give a bold span over 0 to 25. The smaller, neutral
        // request span then starts at 25 and runs for the request text's length.
        SpannableString spannableString = new SpannableString(title + dateRangeText + requestText + infoText);

        // Base color for the whole text. The later request span overrides it on its own range.
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.black_100)),
                0,
                spannableString.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                title.length() + dateRangeText.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new ForegroundColorSpan(this.activity.getResources().getColor(R.color.neutral_primary)),
                title.length() + dateRangeText.length(),
                title.length() + dateRangeText.length() + requestText.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new RelativeSizeSpan(0.9f),
                title.length() + dateRangeText.length(),
                title.length() + dateRangeText.length() + requestText.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        vh.text.setText(spannableString);

        vh.status.setText(statusText);
        // day.getColor() must be a string Color.parseColor accepts, such as #RRGGBB, or this
        // throws. SRC_ATOP tints the background drawable while keeping its shape.
        vh.status.getBackground().setColorFilter(Color.parseColor(day.getColor()), PorterDuff.Mode.SRC_ATOP);

        // Rows are recycled, so the comment view must be hidden explicitly here. Without this, a
        // previous entry's comment would stay visible.
        if (TextUtils.isEmpty(day.getComment())) {
            vh.comment.setVisibility(View.GONE);
            return;
        }

        String comment = day.getComment();

        if (!TextUtils.isEmpty(day.getReviserName()))
            comment = comment + "\n" + day.getReviserName();

        SpannableString commentSpannableString = new SpannableString(comment);

        commentSpannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.black_100)),
                0,
                commentSpannableString.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The reviser spans start at the original comment's length, so they cover the newline and
        // the name. For example, a 12-character comment puts both spans from 12 to the end.
        if (!TextUtils.isEmpty(day.getReviserName())) {
            commentSpannableString.setSpan(
                    new ForegroundColorSpan(this.activity.getResources().getColor(R.color.neutral_primary)),
                    day.getComment().length(),
                    commentSpannableString.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            commentSpannableString.setSpan(
                    new RelativeSizeSpan(0.9f),
                    day.getComment().length(),
                    commentSpannableString.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        vh.comment.setText(commentSpannableString);
        // Made visible again for the same recycling reason as the GONE branch.
        vh.comment.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemVacationRequestBinding binding = ItemVacationRequestBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // One listener is shared by all rows. It can read the tapped entry from the root tag set
        // in onBindViewHolder.
        binding.getRoot().setOnClickListener(this.listener);
        return new CalendarViewHolder(binding);
    }

    /**
     * Keeps direct references to the row's views, taken from the view binding.
     */
    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        TextView text;
        View separator;
        TextView status;
        TextView comment;

        public CalendarViewHolder(ItemVacationRequestBinding itemVacationRequestBinding) {
            super(itemVacationRequestBinding.getRoot());
            this.root = itemVacationRequestBinding.getRoot();
            this.text = itemVacationRequestBinding.tvText;
            this.separator = itemVacationRequestBinding.separator;
            this.status = itemVacationRequestBinding.tvStatus;
            this.comment = itemVacationRequestBinding.tvComment;
        }
    }
}
