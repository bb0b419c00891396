/*
 * Draws one day cell of a week row as a square of sideSize with its short day name, taken from
 * DAYNAME_SHORT_1 to DAYNAME_SHORT_7 by weekday 1 to 7. Clicks toggle the cell between a neutral
 * look and an accent-colored look with white text, and isDaySelected reports the current state.
 * Day 1 rounds its left corners, and day 7 rounds its right corners and drops its margins. A cell
 * whose weekday equals selectedDay starts selected. Read-only cells keep that starting state but
 * ignore taps.
 */
package app.weekday;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.WeekdayBinding;

public class WeekdayView extends LinearLayout {

    private Activity activity;
    private WeekdayBinding binding;
    private boolean selected = false;
    private int weekday;
    private int selectedDay;
    private String[] daysOfWeek;
    private int sideSize;
    private boolean readOnly;

    public WeekdayView(Activity activity, int selectedDay, int weekday, int sideSize, boolean readOnly) {
        super(activity);
        this.activity = activity;
        this.selectedDay = selectedDay;
        this.weekday = weekday;
        this.sideSize = sideSize;
        this.readOnly = readOnly;
        daysOfWeek = new String[]{SessionStore.getText("DAYNAME_SHORT_1"), SessionStore.getText("DAYNAME_SHORT_2"), SessionStore.getText("DAYNAME_SHORT_3"), SessionStore.getText("DAYNAME_SHORT_4"), SessionStore.getText("DAYNAME_SHORT_5"), SessionStore.getText("DAYNAME_SHORT_6"), SessionStore.getText("DAYNAME_SHORT_7")};
        initView();
    }

    /**
     * Switches both the background and the label color, so the cell's look always matches the
     * selected flag.
     */
    private void toggleSelected() {
        if (selected) {
            setRoundCorners(getContext().getResources().getColor(R.color.neutral_light));
            binding.dayLabel.setTextColor(getContext().getResources().getColor(R.color.neutral_secondary));
            selected = false;
        } else {
            setRoundCorners(CommonUtils.accentColor);
            binding.dayLabel.setTextColor(getContext().getResources().getColor(R.color.white_100));
            selected = true;
        }
    }

    /**
     * The binding must be inflated first, since every later step reads its views. The neutral
     * background set here is the unselected state.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = WeekdayBinding.inflate(inflater, this, true);
        applyItemSize();
        applyLastDayMargin();
        setRoundCorners(getContext().getResources().getColor(R.color.neutral_light));
        setupClick();

    }

    private void setupClick() {
        // weekday runs from 1 to 7, so it is shifted down by one to index the array; any other
        // value falls outside it.
        binding.dayLabel.setText(daysOfWeek[weekday - 1]);
        binding.dayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelected();
            }
        });

        // Selection is applied by a real click, so it goes through toggleSelected and starts from
        // the unselected state.
        if (selectedDay == weekday) {
            binding.dayContainer.performClick();
        }

        // The listener is removed only after the start-up click, so a read-only cell still shows
        // its preselected day.
        if (readOnly) {
            binding.dayContainer.setOnClickListener(null);
        }
    }

    private void applyLastDayMargin() {
        if (weekday == 7) {
            // The cast expects LinearLayout.LayoutParams on the container. Its margins are zeroed
            // for the last day only.
            LinearLayout.LayoutParams lp = (LayoutParams) binding.dayContainer.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            binding.dayContainer.setLayoutParams(lp);
        }
    }

    private void applyItemSize() {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) binding.dayContainer.getLayoutParams();
        // Width and height both get sideSize, which makes the cell square.
        layoutParams.height = layoutParams.width = sideSize;
        binding.dayContainer.setLayoutParams(layoutParams);
    }

    private void applyCornerBackground(LinearLayout layout, int topLeft, int topRight, int bottomRight, int bottomLeft, int colorInt) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorInt);
        // GradientDrawable takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so each value is repeated.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        layout.setBackground(drawable);
    }

    private void setRoundCorners(int color) {
        // The radius is in pixels. Day 1 rounds its top-left and bottom-left corners, day 7 rounds
        // its top-right and bottom-right corners, and every other day gets square corners.
        int cornerRadius = 12;
        if (weekday == 1) {
            applyCornerBackground(binding.dayContainer, cornerRadius, 0, 0, cornerRadius, color);
        } else if (weekday == 7) {
            applyCornerBackground(binding.dayContainer, 0, cornerRadius, cornerRadius, 0, color);
        } else {
            applyCornerBackground(binding.dayContainer, 0, 0, 0, 0, color);
        }
    }

    public int getWeekday() {
        // Returns the weekday passed through CommonUtils.nextCyclicValue, not the raw value used
        // for the label.
        return CommonUtils.nextCyclicValue(weekday);
    }

    public boolean isDaySelected() {
        return selected;
    }
}
