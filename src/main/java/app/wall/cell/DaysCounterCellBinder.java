/*
 * Fills a day-counter cell from a DaysCounter item. bind decides once whether the item has an
 * image, and that flag drives every visual choice: event text colour and weight, date placement,
 * image visibility and overlay opacity. The day count is then animated upward from zero rather
 * than set directly.
 */
package app.wall.cell;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DaysCounter;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;

import app.effect.ProfileEffect;
import post.StoryActionListener;
import app.image.ActivityImageRequestBuilder;
import app.daycounter.DaysCounterCell;

public class DaysCounterCellBinder implements CellRenderer {
    /**
     * The registry passes every binder the same four arguments, but this one keeps only the image
     * loader.
     */
    private final ActivityImageRequestBuilder imageLoader;

    public DaysCounterCellBinder(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageLoader, ResponseLogin login) {
        this.imageLoader = imageLoader;
    }

    private void bindDate(TextView view, DaysCounter item, boolean hasImage) {
        // Converts a yyyy-MM-dd date string into dd/MM/yyyy for display.
        view.setText(DateUtils.reformatDateWithParse(item.getDate(), "yyyy-MM-dd", "dd/MM/yyyy"));

        RelativeLayout.LayoutParams params;
        // New params are set on every bind, so a recycled view never keeps the margin or BELOW
        // rule from its previous item.
        if (hasImage) {
            // With an image, the date sits directly under it with no margin.
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ContextUtils.dpToPx(0);
            params.addRule(RelativeLayout.BELOW, R.id.image);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // With no image, the date is pushed 25dp down from the top instead.
            params.topMargin = ContextUtils.dpToPx(25);
        }
        view.setLayoutParams(params);
    }

    private void bindCountdown(TextView view, DaysCounter item) {
        String daysStr = String.valueOf(item.getDays());
        // Counts up from 0 to the item's day count over 1000 ms in 9 steps. The count passes
        // through String.valueOf and then Integer.parseInt, so its text must parse as an int.
        ProfileEffect.builder()
                .setView(view)
                .setStyle(3)
                .setDuration(1000L)
                .setSteps(9)
                .setStartValue(0)
                .setEndValue(Integer.parseInt(daysStr))
                .build()
                .start();
    }

    private void bindImage(ImageView imageView, DaysCounter item, boolean hasImage) {
        // Both branches set visibility explicitly, so a reused holder that showed an image does
        // not keep it visible.
        if (hasImage) {
            imageView.setVisibility(View.VISIBLE);
            ((ActivityImageRequestBuilder) imageLoader.into(imageView)).load(item.getImage(), true, true);
            return;
        }
        imageView.setVisibility(View.GONE);
    }

    private void setFaded(View overlay, boolean hasImage) {
        // The overlay is 30% opaque over an image and fully transparent otherwise.
        overlay.setAlpha(hasImage ? 0.3f : 0.0f);
    }

    private void bindEvent(TextView view, DaysCounter item, boolean hasImage) {
        view.setText(item.getEvent());

        int color;
        int typeface;
        // Uses white bold text over an image and black normal text on the plain background.
        if (hasImage) {
            color = androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.white_100);
            typeface = Typeface.BOLD;
        } else {
            color = androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.black_100);
            typeface = Typeface.NORMAL;
        }
        view.setTextColor(color);
        view.setTypeface(null, typeface);
    }

    @Override
    public void bind(Object data, RecyclerView.ViewHolder holder) {
        DaysCounter item = (DaysCounter) data;
        DaysCounterCell.DayCounterViewHolder h = (DaysCounterCell.DayCounterViewHolder) holder;

        // A null or empty image string counts as no image.
        boolean hasImage = !TextUtils.isEmpty(item.getImage());
        bindEvent(h.eventView, item, hasImage);
        bindDate(h.dateView, item, hasImage);
        bindImage(h.imageView, item, hasImage);
        setFaded(h.overlayView, hasImage);
        bindCountdown(h.daysView, item);
    }

    /**
     * Leaves the holder unchanged; day counters are drawn only through bind.
     */
    @Override
    public void bindWithFlag(Object data, RecyclerView.ViewHolder holder, boolean isActive) {
    }
}
