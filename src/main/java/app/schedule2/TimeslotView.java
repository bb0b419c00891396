/*
 * Shows one time slot as a single line built from localized from-hour and to-hour phrases. In
 * editable mode, type 1, it also shows an edit button that hands the slot and its index to the
 * ScheduleListener. All setup happens in the constructor through initView.
 */
package app.schedule2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.ViewTimeslotBinding;
import app.schedule.ScheduleListener;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;

public class TimeslotView extends LinearLayout {

    private ViewTimeslotBinding binding;

    private Timeslot timeslot;
    private int index;
    private Activity activity;

    private int type;
    private ScheduleListener listener;


    public TimeslotView(Activity activity, Timeslot timeslot, int index, int type, ScheduleListener listener) {
        super(activity);
        this.activity = activity;
        this.timeslot = timeslot;
        this.index = index;
        this.type = type;
        this.listener = listener;
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewTimeslotBinding.inflate(inflater, this, true);

        // Each phrase has its placeholder replaced with the slot's hour, and the two are joined by
        // a single space.
        String original = CommonUtils.replacePlaceholderX(Localizer.getText("FROM_HOUR"), timeslot.getHourIn());
        original += " ";
        original += CommonUtils.replacePlaceholderX(Localizer.getText("TO_HOUR"), timeslot.getHourOut());

        // Only the first character is upper-cased; for example, if the phrases give "from 9:00 to
        // 14:00", the title becomes "From 9:00 to 14:00".
        String text = original.substring(0, 1).toUpperCase() + original.substring(1);
        binding.title.setText(text);

        if (type == 1) {
            binding.editButton.setVisibility(View.VISIBLE);
            // SRC_ATOP keeps the icon's shape and paints it in neutral_primary.
            binding.editButton.setColorFilter(activity.getResources().getColor(R.color.neutral_primary), PorterDuff.Mode.SRC_ATOP);
            binding.editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index holds the day number that DayScheduleView passed in, not the slot's
                    // position within the day.
                    listener.onTimeslotOptions(v, timeslot, index);
                }
            });
        } else {
            binding.editButton.setVisibility(View.GONE);
        }

    }


}
