/*
 * Builds one day row of a weekly working-hours editor: a title with the day's total duration, an
 * optional on/off switch and add-timeslot button, and one TimeslotView per slot configured for
 * that day. The constructor fixes the day and config, localizes the day names, inflates the layout
 * and then fills it in. When the config type is 1, the switch and button are shown and their
 * events go to the ScheduleListener; otherwise the row is read-only. The same listener is handed
 * to every TimeslotView created here.
 */
package app.schedule2;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.binding.ViewDayScheduleBinding;
import app.schedule.ScheduleListener;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.customviews.SwitchCF;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;

import java.util.ArrayList;

public class DayScheduleView extends LinearLayout {

    private ViewDayScheduleBinding binding;
    private Activity activity;

    private WorkingHoursConfig config;
    private String[] DAY_NAMES;
    /**
     * One-based: 1 selects the first name in DAY_NAMES, so only 1 to 7 are valid, and any other
     * value makes updateDayTotal throw ArrayIndexOutOfBoundsException.
     */
    private int dayOfWeek;
    private ScheduleListener listener;


    public DayScheduleView(Activity activity, WorkingHoursConfig config, int dayOfWeek, ScheduleListener listener) {
        super(activity);
        this.activity = activity;
        this.config = config;
        this.dayOfWeek = dayOfWeek;
        this.listener = listener;
        // Names are listed Monday first, matching the dayOfWeek - 1 index used for the title.
        this.DAY_NAMES = new String[]{
                Localizer.getText("MONDAY"),
                Localizer.getText("TUESDAY"),
                Localizer.getText("WEDNESDAY"),
                Localizer.getText("THURSDAY"),
                Localizer.getText("FRIDAY"),
                Localizer.getText("SATURDAY"),
                Localizer.getText("SUNDAY")
        };
        // Runs last in the constructor because it reads every field set above.
        initView();
    }


    private void loadTimeslots() {
        // The config key comes from passing dayOfWeek through nextCyclicValue and then
        // previousValue, the same mapping updateDayTotal uses, while the title, listener calls and
        // slot views use dayOfWeek unchanged.
        int day = CommonUtils.previousValue(CommonUtils.nextCyclicValue(dayOfWeek));
        ArrayList<Timeslot> timeslots = config.getTimeslotsByDay(day);

        // An empty list marks the day as off: the title and switch turn grey and the add button is
        // hidden, even in editable mode.
        if (timeslots.size() > 0) {
            enableDay();
            for (Timeslot timeslot : timeslots) {
                // Each slot view gets dayOfWeek as its index and the config type, so its edit
                // button follows the same editable rule as this row.
                TimeslotView timeslotView = new TimeslotView(activity, timeslot, dayOfWeek, config.getType(), listener);
                binding.timeslotsContainer.addView(timeslotView);
            }
        } else {
            disableDay();
        }
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view; the binding must exist before the three steps
        // below touch its children.
        binding = ViewDayScheduleBinding.inflate(inflater, this, true);

        // Order matters: the title comes first, setupToggle then shows or hides the controls, and
        // loadTimeslots runs last so that disableDay can hide the add button that setupToggle just
        // made visible.
        updateDayTotal();
        setupToggle();
        loadTimeslots();
    }


    private void updateDayTotal() {
        int day = CommonUtils.previousValue(CommonUtils.nextCyclicValue(dayOfWeek));
        long duration = config.getTotalDayDuration(day);

        if (duration > 0) {
            // For example, dayOfWeek 3 with a positive duration shows the WEDNESDAY text followed
            // by the formatted duration in parentheses; a zero duration shows the name alone.
            String title = DAY_NAMES[dayOfWeek - 1] + " (" + CommonUtils.formatDuration(duration) + ")";
            binding.dayTitle.setText(title);
        } else {
            binding.dayTitle.setText(DAY_NAMES[dayOfWeek - 1]);
        }
    }


    private void setupToggle() {
        // Type 1 is the only editable mode; any other value hides both controls and registers no
        // handlers.
        if (config.getType() == 1) {
            binding.daySwitch.setVisibility(View.VISIBLE);
            binding.daySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tint follows the switch state: accent when on, neutral secondary when
                    // off.
                    if (isChecked) {
                        CommonUtils.tintSwitch(binding.daySwitch, CommonUtils.accentColor);
                    } else {
                        CommonUtils.tintSwitch(binding.daySwitch, ContextCompat.getColor(binding.getRoot().getContext(), R.color.neutral_secondary));
                    }
                    listener.onWeekdayChecked(dayOfWeek, isChecked);
                }
            });
            binding.addTimeslotButton.setVisibility(View.VISIBLE);
            binding.addTimeslotButton.setText("+ " + Localizer.getText("ADD_TIMESLOT"));
            binding.addTimeslotButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddTimeslot(dayOfWeek);
                }
            });
        } else {
            binding.daySwitch.setVisibility(View.GONE);
            binding.addTimeslotButton.setVisibility(View.GONE);
        }
    }


    private void disableDay() {
        binding.dayTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.neutral_secondary));
        ((SwitchCF) binding.daySwitch).setCheckedSilently(false, false);
        CommonUtils.tintSwitch(binding.daySwitch, ContextCompat.getColor(binding.getRoot().getContext(), R.color.neutral_secondary));
        // Hidden regardless of type, so a day without slots never offers an add button.
        binding.addTimeslotButton.setVisibility(View.GONE);
    }


    /**
     * Counterpart of disableDay; it leaves the add button's visibility to setupToggle and only
     * colours its text.
     */
    private void enableDay() {
        binding.dayTitle.setTextColor(CommonUtils.accentColor);
        ((SwitchCF) binding.daySwitch).setCheckedSilently(true, false);
        CommonUtils.tintSwitch(binding.daySwitch, CommonUtils.accentColor);
        binding.addTimeslotButton.setTextColor(CommonUtils.accentColor);
    }


}
