/*
 * Renders one survey statistic as a row with an optional group icon, a "title: N%" label and a
 * horizontal bar whose filled part is the participation percentage out of 100. The constructor
 * stores the statistic and populates at once, so the row is complete as soon as it is built. The
 * same text goes into two labels, one white and one in the accent colour, and after the first
 * layout the white label is given the accent label's measured width. StatisticViews caches the
 * binding's views for populate.
 */
package survey.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.SurveyStatistic;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.binding.StatisticBinding;

public class StatisticView extends LinearLayout {

    private StatisticViews views;
    private SurveyStatistic statistic;

    public StatisticView(Context context, SurveyStatistic statistic) {
        super(context);
        this.statistic = statistic;
        populate();
    }

    /**
     * Inflates the binding attached to this layout, then styles the icon, labels and bar from the
     * statistic.
     */
    private void populate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        StatisticBinding b = StatisticBinding.inflate(inflater, this, true);
        views = new StatisticViews(b);

        // Con esto se evita el scroll de las barras
        views.scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the horizontal scroll view can
                // never be dragged and the bar stays fixed in place.
                return true;
            }
        });

        // The icon is loaded through Glide with the application context. An empty or null URL
        // hides it with INVISIBLE rather than GONE, so the icon still takes up its space in the
        // row.
        if (!TextUtils.isEmpty(statistic.getGroupIcon()) && getContext() != null) {
            GlideUtils.getRequestManager(getContext().getApplicationContext()).load(statistic.getGroupIcon()).into(views.icon);
        } else {
            views.icon.setVisibility(View.INVISIBLE);
        }

        views.label.setText(statistic.getTitle() + ": " + statistic.getTotalParticipation() + "%");
        views.labelDark.setText(statistic.getTitle() + ": " + statistic.getTotalParticipation() + "%");

        // With a weight sum of 100, a participation value maps directly to a share of the width.
        // For example, 35 gives the fill a weight of 35 out of 100, which is 35% of the container.
        views.barBackground.setWeightSum(100);
        views.barBackground.getBackground().setColorFilter(getResources().getColor(R.color.bg_light), PorterDuff.Mode.SRC);

        views.barContainer.setWeightSum(100);
        views.barFill.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, statistic.getTotalParticipation()));
        views.barFill.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC);

        views.label.setTextColor(getResources().getColor(R.color.white_100));
        views.label.setTypeface(views.label.getTypeface(), Typeface.BOLD);
        views.labelDark.setTextColor(CommonUtils.accentColor);
        views.labelDark.setTypeface(views.labelDark.getTypeface(), Typeface.BOLD);

        // At 0% the weighted params would give the fill a width of zero. They are replaced by a
        // fixed 4dp width with no weight, so a small sliver of bar still shows.
        if (statistic.getTotalParticipation() == 0) {
            views.barFill.setLayoutParams(new LayoutParams(ContextUtils.dpToPx(4), LayoutParams.MATCH_PARENT));
        }

        // Runs once after layout: the listener removes itself first, and then copies the accent
        // label's real width onto the white label, a value only known after measurement.
        views.labelDark.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                views.labelDark.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                views.label.setWidth(views.labelDark.getWidth());
            }
        });
    }

    public static class StatisticViews {
        CircleImageView icon;
        TextView label;
        TextView labelDark;
        LinearLayout barContainer;
        LinearLayout barFill;
        LinearLayout barBackground;
        HorizontalScrollView scroll;

        public StatisticViews(StatisticBinding binding) {
            this.icon = binding.icon;
            this.label = binding.label;
            this.labelDark = binding.labelDark;
            this.barBackground = binding.barBackground;
            this.barContainer = binding.barContainer;
            this.barFill = binding.barFill;
            this.scroll = binding.scroll;
        }
    }
}
