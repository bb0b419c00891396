/*
 * Shows a date-and-time picker field and turns the chosen moment into a form answer. Tapping the
 * field goes through clearAnswer, which opens a calendar dialog fed with time windows taken from
 * the field's options, or with a default week of daily windows when there are none. onDateSelected
 * stores the day and either applies its only slot at once or opens a list of hours, and
 * onItemSelected puts that hour onto the stored day, relabels the field and notifies the
 * controller. setField must run before most other calls because they read field, and the status
 * view that buildLayout adds is found again by iconId for badges and errors.
 */
package app.forms.fields;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import app.dialogs2.CalendarDialog;
import app.dialogs2.DialogListener;
import app.dialogs2.ListDialog;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import app.res.attrs.DrawableLoader;
import timeslot.TimeSlotHelper;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.Localizer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class DateTimeField implements FieldView, DialogListener {
    /**
     * Supplies the tint colour and the enabled state of conditional fields, and receives the
     * refresh, section-ready and removal calls.
     */
    private final FieldSectionListener controller;
    /**
     * The section holding this field; updateConditional shows or hides it as a whole.
     */
    private final FieldSectionView callback;
    private final FieldContainerBinding binding;

    /**
     * Null until setField runs; getAnswer, clearAnswer, updateConditional and setAnswer all
     * dereference it.
     */
    private GenericField field;
    /**
     * Stays empty until bindViews assigns a random UUID, and is copied into every answer.
     */
    private String alias = "";
    /**
     * Null until a day is picked or setAnswer parses one; while it is null, getAnswer yields an
     * empty value, so isFilled and isValid are false.
     */
    private Date date;
    /**
     * Kept so onItemSelected can dismiss the calendar once an hour is applied.
     */
    private CalendarDialog timePicker;
    /**
     * View id of the status view, recorded in addIconConstraints and looked up again by setBadge2
     * and setError2.
     */
    private int iconId;

    /**
     * Inflates with no parent and without attaching, so the root has no layout params until
     * buildLayout sets them; the root is tagged with this object so code that holds only the view
     * can reach the field.
     */
    public DateTimeField(Context context, FieldSectionListener controller, FieldSectionView callback) {
        this.controller = controller;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FieldContainerBinding.inflate(inflater, null, false);
        binding.getRoot().setTag(this);
        buildLayout();
    }

    private void updateConditional() {
        // A conditional value of 0 always shows the section; any other value lets the controller
        // decide from the field's state.
        if (field.getConditional() == 0) {
            callback.setSectionVisible(true);
        } else {
            callback.setSectionVisible(controller.isFieldEnabled(field));
        }
    }

    // Without options, offer one 08:00-20:00 slot per day from three days ago to three days ahead
    private ArrayList buildTimeOptions() {
        ArrayList slots = new ArrayList();
        boolean noOptions = field.getOptions().isEmpty();
        if (noOptions) {
            // Offsets run from i - 3, so the seven windows cover day offsets -3 to +3 around
            // today; i = 0 gives three days ago and i = 6 gives three days ahead.
            for (int i = 0; i < 7; i++) {
                // Each default slot uses its loop index as the id, zeros and blanks for the other
                // values, and the formatted window start and end.
                GenericField slot = new GenericField(
                        String.valueOf(i),
                        "",
                        0, 0, 0, "", "",
                        formatStartTime(i - 3),
                        formatEndTime(i - 3),
                        null,
                        null
                );
                slots.add(slot);
            }
        } else {
            // Copies the option references into a new list, so the list handed to the helper is
            // separate from the field's own list.
            slots.addAll(field.getOptions());
        }
        return slots;
    }

    private String formatEndTime(int dayOffset) {
        // Takes the current time, moves it by dayOffset days and then fixes the clock at 20:00:59;
        // for offset 2 this yields two days ahead at 20:00:59, so the window includes the whole
        // 20:00 minute.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, dayOffset);
        cal.set(Calendar.HOUR_OF_DAY, 20);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 59);
        return DateUtils.formatLocalized(cal.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    private String formatStartTime(int dayOffset) {
        // Same day shift as formatEndTime, but fixed at 08:00:00, giving the opening edge of each
        // default window.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, dayOffset);
        cal.set(Calendar.HOUR_OF_DAY, 8);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return DateUtils.formatLocalized(cal.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    private void onFieldClick(View view) {
        // clearAnswer opens the calendar here; the stored date is left as it is until a new day is
        // picked.
        clearAnswer();
    }

    private void onIconClick(View view) {
        // The side button asks the controller to take this field out of its section.
        controller.onFieldRemoved(callback, this);
    }

    private void addIconConstraints() {
        // The status view is added to the root before the constraint set is cloned, so the clone
        // includes it; it is then pinned below the container and stretched between the root's
        // start and end edges.
        FieldStatusView fieldStatusView = new FieldStatusView(binding.getRoot().getContext());
        this.iconId = fieldStatusView.getId();
        binding.getRoot().addView(fieldStatusView);
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(binding.getRoot());
        constraints.connect(fieldStatusView.getId(), ConstraintSet.TOP, binding.container.getId(), ConstraintSet.BOTTOM);
        constraints.connect(fieldStatusView.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        constraints.connect(fieldStatusView.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);
        constraints.applyTo(binding.getRoot());
    }

    private void buildLayout() {
        ImageView icon = new ImageView(binding.getRoot().getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable calIcon = DrawableLoader.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.wow_icon_calendar, null);
        icon.setImageDrawable(calIcon);
        // Tints the calendar icon with the controller's colour, using SRC_ATOP so only the drawn
        // pixels take the colour.
        icon.setColorFilter(controller.getViewColor(), PorterDuff.Mode.SRC_ATOP);

        TextView label = new TextView(binding.getRoot().getContext());
        // Id 1 is how setField, setAnswer and onItemSelected find this label again inside the
        // container.
        label.setId(1);
        label.setSingleLine(true);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        labelParams.setMargins(DimenUtils.dpToPx(8), 0, DimenUtils.dpToPx(8), 0);
        label.setLayoutParams(labelParams);

        // Adds the status view below the container before the icon and label are added to the
        // container.
        this.addIconConstraints();

        binding.container.addView(icon);
        binding.container.addView(label);
        binding.container.setGravity(Gravity.CENTER);

        binding.getRoot().setBackground(DrawableLoader.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.background_layout_white_border, null));
        // Keeps the clickable row at least 44dp tall even when the label is short.
        binding.container.setMinimumHeight(DimenUtils.dpToPx(44));

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // LinearLayout params with a 4dp bottom gap separate this field from the next one stacked
        // under it.
        rootParams.setMargins(0, 0, 0, DimenUtils.dpToPx(4));
        binding.getRoot().setLayoutParams(rootParams);
    }

    @Override
    public GenericField getGenericField() {
        return field;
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
        // Builds a new answer object on each call; with no date the value stays empty and only the
        // id and alias are filled.
        String value = "";
        if (date != null) {
            // Timezone-adjusted fields are stored through the UTC formatter; others are stored as
            // local time with an ISO offset such as +02:00 appended by the XXX pattern.
            if (field.isTimezonedAdjusted()) {
                value = DateUtils.formatUtc(date);
            } else {
                value = DateUtils.formatLocalized(date, "yyyy-MM-dd HH:mm:ssXXX");
            }
        }
        GenericFieldAnswer ans = new GenericFieldAnswer();
        ans.setFieldId(field.getId());
        ans.setValue(value);
        ans.setAlias(alias);
        return ans;
    }

    @Override
    public boolean isFilled() {
        // Builds a full answer just to test for a non-empty value, so this is true exactly when a
        // date is set; isValid applies the same test.
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public FieldSectionView getSection() {
        return callback;
    }

    @Override
    public void clearAnswer() {
        // A fresh calendar dialog is built on every open, with this object as listener, so
        // onDateSelected and onItemSelected come back here; the root's context must be a
        // BaseActivity or the cast throws.
        timePicker = new CalendarDialog((BaseActivity) binding.getRoot().getContext(), field.getName(), this, false, controller.getViewColor());
        // The helper gets the field's options, or the default seven-day windows when the field has
        // none.
        timePicker.setEvents(new TimeSlotHelper(buildTimeOptions()));
        timePicker.show();
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRequired(boolean enabled) {
        // The required flag only shows or hides the side button that removes the field.
        if (enabled) {
            binding.button.setVisibility(View.VISIBLE);
        } else {
            binding.button.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
        // Relies on the status view added in the constructor; iconId is that view's id.
        FieldStatusView icon = binding.getRoot().findViewById(iconId);
        icon.setBadge(badge);
    }

    @Override
    public void setError2(String message) {
        FieldStatusView icon = binding.getRoot().findViewById(iconId);
        icon.setError(message);
    }

    @Override
    public void bindViews() {
        // Each call replaces the alias with a new random UUID, so answers produced before and
        // after a second call carry different aliases.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        // Label id 1 comes from buildLayout.
        TextView label = binding.container.findViewById(1);
        updateConditional();
        // Prompt text is the localized CHOOSE text followed by the field name in lower case.
        label.setText(Localizer.getText("CHOOSE") + " " + field.getName().toLowerCase());
        label.setTextColor(controller.getViewColor());
        // Click handlers are attached only once a field is set, because the tap path reads field.
        binding.getRoot().setOnClickListener((view) -> onFieldClick(view));
        binding.button.setOnClickListener((view) -> onIconClick(view));
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Parsing follows the same flag as getAnswer: the generic parser for timezone-adjusted
        // values, otherwise a plain local yyyy-MM-dd HH:mm:ss pattern.
        if (field.isTimezonedAdjusted()) {
            this.date = DateUtils.parseDate(answer.getValue());
        } else {
            this.date = DateUtils.parseDateWithFormat(answer.getValue(), "yyyy-MM-dd HH:mm:ss");
        }
        TextView label = binding.container.findViewById(1);
        // The label shows the parsed moment as day/month/year and 24-hour time.
        label.setText(DateUtils.formatLocalized(date, "dd/MM/yyyy HH:mm"));
    }

    // Applies the chosen "HH:mm" slot to the selected day
    @Override
    public void onItemSelected(String slot) {
        // Closes the calendar first; this also runs when onDateSelected calls in directly with a
        // single slot.
        timePicker.dismissDialog();
        // A slot such as 09:30 splits into 9 and 30, which set the hour and minute.
        String[] parts = slot.split(":");
        Calendar cal = Calendar.getInstance();
        // Starting from the stored date keeps the day chosen in onDateSelected and changes only
        // hour and minute; seconds and milliseconds carry over from that date.
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        date = cal.getTime();
        TextView label = binding.container.findViewById(1);
        label.setText(DateUtils.formatLocalized(date, "dd/MM/yyyy HH:mm"));
        // The controller is asked to refresh and is then told the section is ready, in that order.
        controller.onRefresh();

        controller.onSectionReady();
    }

    @Override
    public void onDateSelected(Date date) {
        // The day is stored before any hour is chosen, so onItemSelected has a date to update.
        this.date = date;
        TimeSlotHelper helper = new TimeSlotHelper(buildTimeOptions());
        // Slots are computed from a new helper over the same option list that the calendar used.
        ArrayList slots = helper.buildTimeSlots(helper.getFieldsForDate(date), date);
        // With exactly one slot the list dialog is skipped and that slot is applied at once.
        if (slots.size() == 1) {
            onItemSelected((String) slots.get(0));
            return;
        }
        // A local list dialog is shown for the hours, and the calendar stays referenced by the
        // field until onItemSelected dismisses it.
        ListDialog timePicker = new ListDialog((BaseActivity) binding.getRoot().getContext(), Localizer.getText("CHOOSE_HOUR"), this);
        timePicker.setItems(slots);
        timePicker.show();
    }
}
