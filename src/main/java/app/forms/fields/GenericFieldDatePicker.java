/*
 * Presents a date form field as a tappable row with a calendar icon and a label. Tapping the row
 * opens a CalendarDialog, and the chosen date comes back through onDateSelected, which stores it,
 * shows it as dd/MM/yyyy and notifies the section listener. The answer is emitted as yyyy-MM-dd,
 * or as an empty value while no date is chosen. setField must run before getAnswer, clearAnswer or
 * the click handlers, since they dereference field. Badge and error text go to a FieldStatusView
 * constrained below the row and found again by its generated id.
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
import app.dialogs2.CalendarDialog;
import app.dialogs2.DialogListener;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import app.res.attrs.DrawableLoader;
import timeslot.TimeSlotHelper;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class GenericFieldDatePicker implements FieldView, DialogListener {
    private final FieldSectionListener callback;
    private final FieldSectionView rule;
    private final FieldContainerBinding binding;

    private GenericField field;
    private String alias = "";
    /**
     * Holds the id of the FieldStatusView created in addBadgeView; setBadge2 and setError2 look
     * that view up by it.
     */
    private int badgeViewId;
    /**
     * Stays null until a date is picked or restored through setAnswer; reset returns it to null.
     */
    private Date selectedDate;

    public GenericFieldDatePicker(Context context, FieldSectionListener callback, FieldSectionView rule) {
        super();
        this.callback = callback;
        this.rule = rule;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so setupViews assigns the root's LinearLayout
        // params explicitly.
        binding = FieldContainerBinding.inflate(inflater,null,false);
        // The tag lets code that only holds the root view get back to this field object.
        binding.getRoot().setTag(this);
        setupViews();
    }

    private void addBadgeView() {
        // The badge view must already be a child of the root before clone, or the ConstraintSet
        // would carry no entry for it.
        FieldStatusView badgeView = new FieldStatusView(binding.getRoot().getContext());
        badgeViewId = badgeView.getId();
        binding.getRoot().addView(badgeView);

        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the root's current constraints. The badge is then tied below fieldLayout
        // and stretched between the root's start and end, and applyTo writes the result back.
        constraintSet.clone(binding.getRoot());
        constraintSet.connect(badgeView.getId(), ConstraintSet.TOP, binding.fieldLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(badgeView.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        constraintSet.connect(badgeView.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);
        constraintSet.applyTo(binding.getRoot());
    }

    private void updateConditional() {
        // A conditional value of 0 keeps the section visible. Any other value lets
        // callback.isFieldEnabled decide, which shows or hides the whole section, not only this
        // field.
        if (field.getConditional() == 0) {
            rule.setSectionVisible(true);
        } else {
            rule.setSectionVisible(callback.isFieldEnabled(field));
        }
    }

    private ArrayList buildOptions() {
        ArrayList options = new ArrayList();

        // With no options on the field, one synthetic GenericField carrying this field's id and a
        // window from one year back to one year ahead is handed to the calendar. The local
        // variable shadows the member, hence this.field.
        if (field.getOptions().isEmpty()) {
            GenericField field = new GenericField(
                    this.field.getId(),
                    "",
                    0,
                    0,
                    0,
                    "",
                    "",
                    getMinDate(),
                    getMaxDate(),
                    null,
                    null
            );
            options.add(field);
        } else {
            options.addAll(this.field.getOptions());
        }

        return options;
    }

    /**
     * Computes the current moment shifted one year forward, formatted as yyyy-MM-dd HH:mm:ss;
     * getMinDate mirrors it one year back.
     */
    private String getMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        return DateUtils.formatLocalized(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    private String getMinDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return DateUtils.formatLocalized(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * clearAnswer here opens the calendar dialog, pre-set to the current date if one exists;
     * selectedDate is not cleared.
     */
    private void onInputClick(View v) {
        clearAnswer();
    }

    /**
     * Wired to removeButton in setField. The listener hears that the field was removed from its
     * section first, and only then that the field changed.
     */
    private void onCalendarClick(GenericField field, View v) {
        this.callback.onFieldRemoved(this.rule, this);
        this.callback.onFieldChanged(field);
    }

    private void setupViews() {
        ImageView iconView = new ImageView(binding.getRoot().getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setImageDrawable(DrawableLoader.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.wow_icon_calendar, null));
        // The icon and, in setField, the label both take the listener's view colour, so the row
        // matches the form theme.
        iconView.setColorFilter(callback.getViewColor(), PorterDuff.Mode.SRC_ATOP);

        TextView textView = new TextView(binding.getRoot().getContext());
        // Se recupera después con findViewById(1)
        textView.setId(1);
        textView.setSingleLine(true);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.setMargins(ContextUtils.dpToPx(8), 0, ContextUtils.dpToPx(8), 0);
        textView.setLayoutParams(textParams);

        addBadgeView();

        binding.fieldLayout.addView(iconView);
        binding.fieldLayout.addView(textView);
        binding.fieldLayout.setGravity(Gravity.CENTER);
        binding.getRoot().setBackground(DrawableLoader.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.background_layout_white_border, null));
        // Keeps the row at least 44dp tall even when the label is short.
        binding.fieldLayout.setMinimumHeight(ContextUtils.dpToPx(44));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, 0, 0, ContextUtils.dpToPx(4));
        // The root fills the parent's width with a 4dp gap below, which spaces consecutive fields
        // in a LinearLayout container.
        binding.getRoot().setLayoutParams(layoutParams);
    }

    @Override
    public GenericField getGenericField() {
        return this.field;
    }

    @Override
    public void bindViews() {
        // Each call replaces the alias with a fresh random UUID, and getAnswer attaches it to
        // every answer built afterwards.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        updateConditional();

        TextView mTxtLabel = binding.fieldLayout.findViewById(1);
        // The label prompt is the session's CHOOSE text followed by the lowercased field name;
        // reset rebuilds the same string.
        mTxtLabel.setText(
                SessionStore.getText("CHOOSE") +
                        " " +
                        field.getName().toLowerCase()
        );
        mTxtLabel.setTextColor(callback.getViewColor());

        // Click handlers are attached only for editable fields, so a read-only field never opens
        // the calendar.
        if (field.isEditable()) {
            binding.getRoot().setOnClickListener(this::onInputClick);
            binding.removeButton.setOnClickListener(v -> onCalendarClick(field, v));
        }
    }

    @Override
    public void load() {
    }

    @Override
    public void setAnswer(GenericFieldAnswer data) {
        // Restoring goes through onDateSelected, so a loaded answer triggers the same listener
        // callbacks and remove-button display as a user pick.
        onDateSelected(DateUtils.parseDate(data.getValue()));
    }

    @Override
    public ArrayList getAnswers() {
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        // The stored answer uses yyyy-MM-dd while the label shows dd/MM/yyyy. With no date chosen,
        // the value is empty, which makes isFilled and isValid false.
        String response = this.selectedDate != null ? DateUtils.formatLocalized(this.selectedDate, "yyyy-MM-dd") : "";
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(this.field.getId());
        answer.setValue(response);
        answer.setAlias(this.alias);
        return answer;
    }

    @Override
    public boolean isFilled() {
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public FieldSectionView getSection() {
        return rule;
    }

    @Override
    public void clearAnswer() {
        // The root's context is cast to BaseActivity, so this view must have been inflated with a
        // BaseActivity context, or the cast throws ClassCastException.
        CalendarDialog calendarDialog = new CalendarDialog(
                (BaseActivity) binding.getRoot().getContext(),
                field.getName(),
                this,
                true,
                callback.getViewColor()
        );
        // Calendar events come from buildOptions: either the field's own options or the synthetic
        // one-year window.
        calendarDialog.setEvents(new TimeSlotHelper(buildOptions()));

        if (selectedDate != null) {
            calendarDialog.setSelectedDate(selectedDate);
        }

        calendarDialog.show();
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
        // The stored date is cleared and the label goes back to its prompt; getAnswer then returns
        // an empty value.
        selectedDate = null;
        // The null check lets reset run before setField has supplied a field; only selectedDate is
        // cleared in that case.
        if (field != null) {
            ((TextView) binding.fieldLayout.findViewById(1)).setText(
                    SessionStore.getText("CHOOSE") +
                            " " +
                            field.getName().toLowerCase()
            );
        }
    }

    @Override
    public void setRequired(boolean required) {
        // Only the remove button's visibility changes. onDateSelected calls this with true after
        // every pick.
        if (required) {
            binding.removeButton.setVisibility(View.VISIBLE);
        } else {
            binding.removeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getAnswer().getValue());
    }

    @Override
    public void setBadge2(GenericFormBadge data) {
        // The badge view is always present, because the constructor runs setupViews, which adds
        // it.
        FieldStatusView badgeView = binding.getRoot().findViewById(badgeViewId);
        badgeView.setBadge(data);
    }

    @Override
    public void onItemSelected(String id) {
    }

    @Override
    public void setError2(String error) {
        FieldStatusView badgeView = binding.getRoot().findViewById(badgeViewId);
        badgeView.setError(error);
    }

    @Override
    public void onDateSelected(Date date) {
        // After storing the date and updating the label, the listener is told to refresh, that the
        // section is ready and that the field changed, in that order.
        selectedDate = date;
        ((TextView) binding.fieldLayout.findViewById(1)).setText(DateUtils.formatLocalized(date, "dd/MM/yyyy"));
        callback.onRefresh();
        callback.onSectionReady();
        callback.onFieldChanged(field);
        setRequired(true);
    }
}
