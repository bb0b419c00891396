/*
 * Builds one comparison row as a custom LinearLayout: the constructor stores the item and calls
 * bindView, which inflates the row layout into this view. bindView then shows a Glide-loaded
 * avatar or coloured initials, the admin badge, an availability icon and, for enabled items, a
 * strip of day blocks. Each day block gets a GradientDrawable from applyBackground. addDayLayouts
 * separates the blocks with transparent spacers and rounds only the outer corners through
 * setCornerRadii.
 */
package brasarex.comparative;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import binding.ComparativeItemBinding;
import app.image.ActivityImageRequestBuilder;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ComparativeDay;
import com.valtevel.brasarex.beans.ComparativeItem;
import com.valtevel.brasarex.utils.ColorPalette;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

public class ComparativeItemView extends LinearLayout {

    private ComparativeItemBinding binding;
    private ComparativeItem item;
    private Context context;
    private ActivityImageRequestBuilder avatarHelper;

    private ColorPalette colorResolver;

    public ComparativeItemView(Context context, ComparativeItem user) {
        super(context);
        this.context = context;
        this.item = user;
        colorResolver = new ColorPalette();
        avatarHelper = new ActivityImageRequestBuilder(context);
        bindView();
    }

    /**
     * Width 0 with weight 1 gives every day block an equal share of the strip's width; corners
     * start square and are rounded later by addDayLayouts.
     */
    private LinearLayout createDayLayout(ComparativeDay comparativeDay) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        applyBackground(layout, 0, 0, 0, 0, comparativeDay.getPrimaryColor(), comparativeDay.getSecondaryColor());
        return layout;
    }

    private int resolveColor(String name) {
        return Color.parseColor(colorResolver.pickColor(context, name));
    }


    /**
     * A spacer follows every day, so n days give 2n children and removing the last leaves 2n-1.
     * For example, 3 days give 6 children, then 5, with the days at indexes 0, 2 and 4.
     */
    private void addDayLayouts() {
        for (ComparativeDay comparativeDay : item.getComparativeDays()) {
            binding.daysLayout.addView(createDayLayout(comparativeDay));
            binding.daysLayout.addView(getMargin());
        }
        binding.daysLayout.removeViewAt(binding.daysLayout.getChildCount() - 1);
        if (binding.daysLayout.getChildCount() == 1) {
            // A single day block gets all four corners rounded by 8.
            setCornerRadii((LinearLayout) binding.daysLayout.getChildAt(0), 8, 8, 8, 8);
        } else {
            // With several days, the first block rounds its left corners and the last block its
            // right ones, so the strip reads as one rounded bar.
            setCornerRadii((LinearLayout) binding.daysLayout.getChildAt(0), 8, 0, 0, 8);
            setCornerRadii((LinearLayout) binding.daysLayout.getChildAt(binding.daysLayout.getChildCount() - 1), 0, 8, 8, 0);
        }
    }

    private void bindView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ComparativeItemBinding.inflate(inflater, this, true);

        if (item.isHeader()) {
            // Header items get a translucent white card with a coloured outline in place of the
            // layout's own background.
            applyHeaderBackground(binding.cardLayout, 8, 8, 8, 8);
        }


        // With no image URL the avatar is made INVISIBLE, so it keeps its space, and the initials
        // badge is tinted with a colour picked from the name.
        if (TextUtils.isEmpty(item.getImage())) {
            binding.avatarImage.setVisibility(View.INVISIBLE);
            binding.initialsLayout.setVisibility(View.VISIBLE);
            binding.initialsLayout.getBackground().setColorFilter(resolveColor(item.getName()), PorterDuff.Mode.SRC_ATOP);
            binding.initialsText.setText(CommonUtils.getInitials(item.getName()));
        } else if (item.getImage().contains("default")) {
            binding.avatarImage.setVisibility(View.INVISIBLE);
            binding.initialsLayout.setVisibility(View.VISIBLE);
            binding.initialsLayout.getBackground().setColorFilter(resolveColor(item.getName()), PorterDuff.Mode.SRC_ATOP);
            binding.initialsText.setText(CommonUtils.getInitials(item.getName()));
        } else {
            binding.avatarImage.setVisibility(View.VISIBLE);
            binding.initialsLayout.setVisibility(View.GONE);
            GlideUtils.getRequestManager(context).load(item.getImage()).into(binding.avatarImage);
        }

        if (item.getAdmin() == 1) {
            binding.adminBadge.setVisibility(View.VISIBLE);
        } else {
            binding.adminBadge.setVisibility(View.GONE);
        }


        // Availability 0 hides the icon. For other values the icon is shown only when a drawable
        // comes back; a null drawable leaves its visibility untouched.
        if (item.getUserAvailability() != 0) {
            Drawable drawable = DimenUtils.getCoworkerAvailabilityIcon(context, item.getUserAvailability());
            if (drawable != null) {
                binding.availabilityImage.setVisibility(View.VISIBLE);
                avatarHelper.into(binding.availabilityImage).setImageDrawable(drawable);
            }
        } else {
            binding.availabilityImage.setVisibility(View.GONE);
        }


        // Only enabled == 1 builds the day strip; any other value shows the disabled view and
        // creates no day blocks.
        if (item.getEnabled() == 1) {
            binding.daysLayout.setVisibility(View.VISIBLE);
            binding.disabledView.setVisibility(View.GONE);
            addDayLayouts();
        } else {
            binding.daysLayout.setVisibility(View.GONE);
            binding.disabledView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Corner radii go in (x, y) pairs per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as GradientDrawable expects, and the values are pixels, not dp.
     */
    private void applyBackground(LinearLayout layout, int topLeft, int topRight, int bottomRight, int bottomLeft, String color_p, String borderColor_p) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        });

        layout.setBackground(background);


        if (!TextUtils.isEmpty(color_p)) {
            // An empty or null primary colour falls back to white_100. A non-empty string must be
            // one Color.parseColor accepts, or it throws IllegalArgumentException.
            background.setColor(Color.parseColor(color_p));
        } else {
            background.setColor(ContextCompat.getColor(getContext(), R.color.white_100));
        }


        // The 4 px border is drawn only when the day has a secondary colour.
        if (!TextUtils.isEmpty(borderColor_p)) {
            int borderWidth = 4;
            background.setStroke(borderWidth, Color.parseColor(borderColor_p));
        }
    }

    private void applyHeaderBackground(RelativeLayout layout, int topLeft, int topRight, int bottomRight, int bottomLeft) {

        GradientDrawable background = new GradientDrawable();

        // Alpha 200 of 255 keeps the white about 78% opaque.
        background.setColor(ColorUtils.setAlphaComponent((ContextCompat.getColor(getContext(), R.color.white_100)), 200));
        int height = 2;

        background.setStroke(height, getContext().getResources().getColor(R.color.profile_incidence_p));

        background.setCornerRadii(
                new float[]{
                        topLeft, topLeft, // Top-left
                        topRight, topRight, // Top-right
                        bottomRight, bottomRight, // Bottom-right
                        bottomLeft, bottomLeft // Bottom-left
                }
        );
        layout.setBackground(background);
    }

    /**
     * Reshapes the GradientDrawable already on the layout and keeps its fill and stroke; if the
     * background is anything else, it is set to null.
     */
    private void setCornerRadii(LinearLayout layout, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        Drawable drawable = layout.getBackground();
        GradientDrawable gradientDrawable = null;

        if (drawable instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setCornerRadii(new float[]{
                    topLeft, topLeft,         // Top-left
                    topRight, topRight,       // Top-right
                    bottomRight, bottomRight, // Bottom-right
                    bottomLeft, bottomLeft    // Bottom-left
            });
        }
        layout.setBackground(gradientDrawable);
    }

    /**
     * A 2 dp wide, full-height transparent view that shows as a gap between neighbouring day
     * blocks.
     */
    private LinearLayout getMargin() {
        LinearLayout margin = new LinearLayout(context);
        margin.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(2), LinearLayout.LayoutParams.MATCH_PARENT));
        margin.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        return margin;
    }

}
