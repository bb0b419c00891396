/*
 * Lets the user pick a time of day from slots and reports it as a time string. initViews builds
 * the row: a calendar icon, a text view with id 1, and a status view below for errors and badges.
 * setField sets the prompt and, for editable fields, the click handlers. A click leads to
 * clearAnswer, where TimeSlotHelper turns the field's options, or seven generated daily windows,
 * into slot strings; a single slot is taken at once, and several go into a ListDialog whose choice
 * returns through onItemSelected. The chosen time is held in selectedTime, which getAnswer turns
 * into UTC or local time with an offset, depending on the field's timezone flag.
 */
package app.forms.fields;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import app.base.BaseActivity;
import app.binding.FieldContainerBinding;
import app.dialogs2.DialogListener;
import app.dialogs2.ListDialog;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import app.res.attrs.DrawableLoader;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import timeslot.TimeSlotHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class TimeField implements FieldView, DialogListener {
    private GenericField field;
    private String alias = "";

    /**
     * Id of the status view added under the content row; setError2 and setBadge2 find that view by
     * this id.
     */
    private int contentViewId;

    private final FieldSectionListener callback;
    private final FieldSectionView container;
    private final FieldContainerBinding binding;

    /**
     * Null until a slot is chosen or an answer is restored; while null, getAnswer gives an empty
     * value.
     */
    private Date selectedTime;

    public TimeField(Context context, FieldSectionListener callback, FieldSectionView container) {
        this.callback = callback;
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FieldContainerBinding.inflate(inflater, null, false);
        binding.getRoot().setTag(this);
        // The views are built in the constructor, so setField can find the text view with id 1
        // right away.
        initViews();
    }

    private void addContentView() {
        FieldStatusView contentView = new FieldStatusView(binding.getRoot().getContext());
        this.contentViewId = contentView.getId();
        // The view is added before the clone because ConstraintSet copies constraints only for
        // children already present.
        binding.getRoot().addView(contentView);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());
        // Places the status view below the content row and stretches it between the root's start
        // and end.
        set.connect(contentView.getId(), ConstraintSet.TOP, binding.content.getId(), ConstraintSet.BOTTOM);
        set.connect(contentView.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        set.connect(contentView.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);
        set.applyTo(binding.getRoot());
    }

    private void applyConditional() {
        // Conditional 0 always shows the section; any other value lets the listener decide, and
        // the result covers the whole section.
        if (field.getConditional() == 0) {
            container.setSectionVisible(true);
        } else {
            container.setSectionVisible(callback.isFieldEnabled(field));
        }
    }

    // Without configured options, offers one 08:00-20:00 slot per day, from three days back to three days ahead.
    private ArrayList<GenericField> buildOptions() {
        ArrayList<GenericField> options = new ArrayList<>();
        if (field.getOptions().isEmpty()) {
            // Example: i runs from 0 to 6, so the day offsets i - 3 run from -3 to 3, with today
            // at offset 0; each option's id is its index as a string.
            for (int i = 0; i < 7; i++) {
                GenericField option = new GenericField(
                        String.valueOf(i), "", 0, 0, 0,
                        "", "", formatStartTime(i - 3), formatEndTime(i - 3),
                        null, null);
                options.add(option);
            }
        } else {
            // Configured options are used as they are, and no generated windows are added.
            options.addAll(field.getOptions());
        }
        return options;
    }

    private String formatEndTime(int diff) {
        Calendar calendar = Calendar.getInstance();
        // Moves the current time by diff days and then fixes the clock fields, so only the date
        // comes from now; the window ends at 20:00:59.
        calendar.add(Calendar.DAY_OF_MONTH, diff);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 59);
        // The end bound is carried as text in the form "yyyy-MM-dd HH:mm:ss".
        return DateUtils.formatLocalized(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    private String formatStartTime(int diff) {
        Calendar calendar = Calendar.getInstance();
        // Uses the same day shift as formatEndTime and starts the window at 08:00:00.
        calendar.add(Calendar.DAY_OF_MONTH, diff);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 0);
        return DateUtils.formatLocalized(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    private void onFieldClick(View v) {
        // A click on the row opens the time choice, which clearAnswer performs in this class.
        clearAnswer();
    }

    private void onClearClick(View v) {
        // The remove button takes the whole field out of its section.
        callback.onFieldRemoved(container, this);
    }

    private void initViews() {
        ImageView iconView = new ImageView(binding.getRoot().getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setImageDrawable(DrawableLoader.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.wow_icon_calendar, null));
        // The icon is tinted with the listener's view color, the same color setField gives the
        // prompt text.
        iconView.setColorFilter(callback.getViewColor(), PorterDuff.Mode.SRC_ATOP);

        TextView contentView = new TextView(binding.getRoot().getContext());
        // Id 1 is the key that setField, setAnswer and onItemSelected use to find this text view.
        contentView.setId(1);
        contentView.setSingleLine(true);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(ContextUtils.dpToPx(8), 0, ContextUtils.dpToPx(8), 0);
        contentView.setLayoutParams(contentParams);

        addContentView();
        binding.content.addView(iconView);
        binding.content.addView(contentView);
        binding.content.setGravity(Gravity.CENTER);

        binding.content.setBackground(DrawableLoader.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.background_layout_white_border, null));
        binding.content.setMinimumHeight(ContextUtils.dpToPx(44));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ContextUtils.dpToPx(4));
        binding.getRoot().setLayoutParams(params);
    }

    @Override
    public void bindViews() {
        // Each call makes a new random alias, empty until the first call; every answer carries it.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        applyConditional();
        TextView contentView = binding.content.findViewById(1);
        // The prompt is the CHOOSE text, a space and the field name in lower case; for example,
        // "Choose" and "Hour" give "Choose hour".
        contentView.setText(SessionStore.getText("CHOOSE") + " " + field.getName().toLowerCase());
        contentView.setTextColor(callback.getViewColor());
        // Fields that are not editable get no click handlers, so neither the row nor the remove
        // button responds.
        if (field.isEditable()) {
            binding.getRoot().setOnClickListener(this::onFieldClick);
            this.binding.removeButton.setOnClickListener(this::onClearClick);
        }
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    @Override
    public FieldSectionView getSection() {
        return container;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Timezone-adjusted values are parsed as a time on today's date; other values are parsed
        // with the HH:mm pattern.
        selectedTime = field.isTimezonedAdjusted()
                ? DateUtils.parseTimeToday(answer.getValue())
                : DateUtils.parseDateWithFormat(answer.getValue(), "HH:mm");
        TextView textView = (TextView) binding.content.findViewById(1);
        // Either way, the time is shown as HH:mm.
        textView.setText(DateUtils.formatLocalized(selectedTime, "HH:mm"));
    }

    @Override
    public boolean isValid() {
        // getAnswer never returns null, so this only checks whether a time has been chosen.
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void load() {

    }

    @Override
    public ArrayList getAnswers() {
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        String timestamp = "";
        if (selectedTime != null) {
            // Timezone-adjusted fields report the time in UTC; others report local time with the
            // pattern HH:mmXXX, whose XXX part in Java date patterns is the zone offset.
            timestamp = field.isTimezonedAdjusted()
                    ? DateUtils.formatTimeUtc(selectedTime)
                    : DateUtils.formatLocalized(selectedTime, "HH:mmXXX");
        }

        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        answer.setValue(timestamp);
        answer.setAlias(alias);
        return answer;
    }

    @Override
    public boolean isFilled() {
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void clearAnswer() {
        TimeSlotHelper timeSlotHelper = new TimeSlotHelper(
                buildOptions()
        );
        ArrayList<String> slots = timeSlotHelper.createDayTimeSlots();
        // With exactly one slot, the dialog is skipped and that slot is taken as if it had been
        // chosen.
        if (slots.size() == 1) {
            onItemSelected(slots.get(0));
        } else {
            String title = SessionStore.getText("CHOOSE_HOUR");
            ListDialog dialog = new ListDialog(
                    (BaseActivity) binding.getRoot().getContext(), title, this
            );
            // This object was passed to the dialog as its listener, so a choice comes back through
            // onItemSelected.
            dialog.setItems(slots);
            dialog.show();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void setRequired(boolean required) {
        // The remove button is shown when the field is marked required and hidden otherwise.
        if (required) {
            this.binding.removeButton.setVisibility(View.VISIBLE);
        } else {
            this.binding.removeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setError2(String error) {
        ((FieldStatusView) binding.getRoot().findViewById(contentViewId)).setError(error);
    }

    @Override
    public void onDateSelected(Date date) {

    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
        ((FieldStatusView) binding.getRoot().findViewById(contentViewId)).setBadge(badge);
    }

    @Override
    public void onItemSelected(String slot) {
        // The first two colon-separated parts are parsed as hour and minute; for example, "09:30"
        // sets hour 9 and minute 30 on today's date and keeps the current seconds and
        // milliseconds.
        String[] split = slot.split(":");

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));
        selectedTime = calendar.getTime();

        TextView textView = (TextView) binding.content.findViewById(1);
        textView.setText(DateUtils.formatLocalized(selectedTime, "HH:mm"));

        // The listener is refreshed first and then told that the section is ready.
        callback.onRefresh();
        callback.onSectionReady();
    }
}
