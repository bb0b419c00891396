/*
 * Shows one poll option as a row with a bar whose width is proportional to its share of the votes,
 * plus a text label and optional icons. The constructor inflates the row layout and caches its
 * child views. Callers then call either bind for a PollOptions entry or bindResult for a
 * VoteOption tally. Both methods block manual scrolling, set the icons, build and set the label,
 * and size the bar by weight against the total vote count. They then either highlight the row or
 * dim it. The label is written into two TextViews, and after layout the visible one copies the
 * width of the measuring one.
 */
package app.poll2;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PollOptions;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.PollOptionBinding;

public class PollOptionView extends LinearLayout {

    /**
     * Caches the binding's child views so the other methods can use them without going back
     * through the binding.
     */
    public static class ViewHolder {
        ImageView leftIcon;
        ImageView rightIcon;
        TextView labelText;
        TextView labelMeasure;
        LinearLayout container;
        LinearLayout bar;
        HorizontalScrollView scroll;

        public ViewHolder(PollOptionBinding binding) {
            this.leftIcon = binding.leftIcon;
            this.rightIcon = binding.rightIcon;
            this.labelText = binding.labelText;
            this.labelMeasure = binding.labelMeasure;
            this.container = binding.container;
            this.bar = binding.bar;
            this.scroll = binding.scroll;
        }
    }

    /**
     * Set once by initViews inside the constructor; every other method dereferences it.
     */
    private PollOptionView.ViewHolder views;

    public PollOptionView(Context context) {
        super(context);

        initViews();
    }

    /**
     * Example: text "Red", votes 3, selected 1 gives "Red: 3 " plus the VOTES text, then " ✓".
     * Only a selected value of exactly 1 adds the check mark.
     */
    private String buildLabel(String text, int votes, int selected) {
        StringBuilder builder = new StringBuilder();

        // TextUtils.isEmpty treats null and "" alike, so the null text passed by bindResult yields
        // just the count and the word.
        if (!android.text.TextUtils.isEmpty(text)) {
            builder.append(text);
            builder.append(": ");
        }

        builder.append(votes);
        builder.append(" ");
        builder.append(SessionStore.getText("VOTES"));

        if (selected == 1) {
            builder.append(" ");
            builder.append("✓");
        }

        return builder.toString();
    }

    /**
     * A value of -1 hides both icons. Any other value puts the same image on both sides and
     * switches both labels to the asset font, so that font is applied only when an icon is given.
     */
    private void applyIcon(int iconResId) {
        if (iconResId != -1) {
            AssetManager mngr = getContext().getAssets();
            Typeface textTypeFace = Typeface.createFromAsset(mngr, "fonts/felt.ttf");

            views.labelText.setTypeface(textTypeFace);
            views.labelMeasure.setTypeface(textTypeFace);

            views.leftIcon.setImageResource(iconResId);
            views.rightIcon.setImageResource(iconResId);
        } else {
            views.leftIcon.setVisibility(GONE);
            views.rightIcon.setVisibility(GONE);
        }
    }

    /**
     * The container's weightSum is the total vote count and the bar's weight is this option's
     * votes, so the bar fills votes/total of the row. For example, 3 votes out of 10 fills 3/10.
     * In results mode a selected or correct option fills the full width, and an option with zero
     * votes gets a fixed 4dp sliver so it stays visible.
     */
    private void applyLayout(int voteCount, int optionVoteCount, boolean voted, boolean isVoted, boolean isCorrect) {
        views.container.setWeightSum( voteCount);
        if (voted && (isVoted || isCorrect)) {
            views.bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            if (optionVoteCount != 0) {
                views.bar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, optionVoteCount));
            } else {
                views.bar.setLayoutParams(new LinearLayout.LayoutParams(ContextUtils.dpToPx(4), ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Each call registers a new one-shot listener.
     */
    private void setLabel(String labelText) {
        views.labelText.setText(labelText);
        views.labelMeasure.setText(labelText);

        // Once laid out, give the visible label the width of the measuring label
        views.labelMeasure.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself before resizing so it runs once; otherwise the
                // layout pass caused by setWidth would fire it again.
                views.labelMeasure.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                views.labelText.setWidth(views.labelMeasure.getWidth());
            }
        });
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children are added directly to this row.
        PollOptionBinding binding = PollOptionBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        this.views = new PollOptionView.ViewHolder(binding);
    }

    /**
     * Only the bar fades; the label keeps its colours.
     */
    private void dimView() {
        views.bar.setAlpha(0.3f);
    }

    /**
     * This relies on the bar having a background drawable. SRC mode replaces its colour entirely
     * with the given colour. The visible label turns white and bold, while the measuring label
     * takes the colour. setTypeface with a style keeps the current family, such as the asset font.
     */
    private void highlight(int color) {
        Drawable drawable = views.bar.getBackground();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC);

        views.labelText.setTextColor(getResources().getColor(R.color.white_100));
        views.labelText.setTypeface(views.labelText.getTypeface(), Typeface.BOLD);

        views.labelMeasure.setTextColor(color);
        views.labelMeasure.setTypeface(views.labelMeasure.getTypeface(), Typeface.BOLD);
    }

    /**
     * In results mode, a correct option is shown green, a selected wrong one red, and all others
     * are dimmed. Otherwise the row is accented only when voting is allowed and at least one vote
     * exists.
     */
    public void bind(PollOptions data, int voteCount, boolean isVotable, boolean showResults) {
        // Consuming every touch event stops the user from scrolling the label by hand.
        views.scroll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // bind always hides the icons, so the asset font is never applied here.
        applyIcon(-1);
        setLabel(buildLabel(data.getText(), data.getVotes(), data.getSelected()));

        applyLayout(voteCount, data.getVotes(), showResults, data.getSelected() == 1, data.isCorrect());

        if (showResults) {
            if (data.isCorrect()) {
                highlight(getResources().getColor(R.color.success_base));
            } else if (data.getSelected() == 1) {
                highlight(getResources().getColor(R.color.danger_dark_base));
            } else {
                dimView();
            }
        } else {
            if (isVotable && voteCount != 0) {
                highlight(CommonUtils.accentColor);
            }
            else {
                dimView();
            }
        }
    }

    /**
     * The label is never given text or a check mark. The bar is always proportional because
     * results mode is passed as false, and showResults only chooses between accent and dim.
     */
    public void bindResult(VoteOption data, int iconResId, int voteCount,  boolean showResults) {
        views.scroll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        applyIcon(iconResId);
        setLabel(buildLabel(null, data.getVotes(), 0));

        applyLayout(voteCount, data.getVotes(), false, false, false);

        if (showResults && voteCount != 0) {
            highlight(CommonUtils.accentColor);
        }
        else {
            dimView();
        }
    }
}
