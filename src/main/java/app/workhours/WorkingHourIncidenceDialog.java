/*
 * Builds a bottom-anchored dialog for choosing an incidence type and comment for the interval in a
 * ResponseWorkingHoursStatus, and reports the outcome to a WorkingHoursDialog callback. The
 * constructor inflates the layout and wires the buttons. It then fills the spinner with a
 * placeholder followed by the offered incidences and preselects any incidence the interval already
 * has. Continue passes the chosen incidence to setIncidence, while delete, after a confirmation,
 * calls clearIncidence. Both close the AlertDialog stored by show(), so show() must have run
 * before any button acts.
 */
package app.workhours;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.WorkingHourIncidence;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.binding.DialogIncidenceBinding;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import app.dialogs.DialogHelper;
import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkingHourIncidenceDialog extends AlertDialog.Builder {
    private final WorkingHoursDialog callback;
    /**
     * When true, the delete button stays hidden even if the interval already has an incidence.
     */
    private final boolean isNew;
    /**
     * Index 0 is a placeholder with id -1; the rest are the config's incidences, minus
     * deferred-date ones, in config order.
     */
    private List incidences;
    private final ResponseWorkingHoursStatus response;
    private final Activity activity;
    private final int dialogWidth;
    private DialogIncidenceBinding binding;
    /**
     * Set only by show(); the cancel, save and delete paths all dismiss through it.
     */
    private AlertDialog dialog;

    public WorkingHourIncidenceDialog(Activity activity, ResponseWorkingHoursStatus responseWorkingHoursStatus, boolean isNew, WorkingHoursDialog dialogCallback) {
        super(activity);
        this.activity = activity;
        this.response = responseWorkingHoursStatus;
        this.isNew = isNew;
        this.callback = dialogCallback;
        // 95% of the screen width, multiplying before dividing so integer division drops little:
        // 1080 px gives 1080 × 95 / 100 = 1026.
        this.dialogWidth = ScreenUtils.getScreenWidth(activity) * 95 / 100;
        initialize();
    }

    private void initialize() {
        this.binding = DialogIncidenceBinding.inflate(LayoutInflater.from(this.activity), null, false);
        setView(this.binding.getRoot());
        setupButtons();
        // Must run before populateSelectedIncidence, which reads incidences through
        // findSelectedIndex and sets the spinner's selection.
        setupIncidenceSpinner();
        populateSelectedIncidence();
        setOnDismissListener(d -> {});
        setOnCancelListener(d -> {});
    }

    private void setupButtons() {
        this.binding.commentInput.setHint("(" + SessionStore.getText("OPTIONAL") + ")");
        this.binding.deleteButton.setOnClickListener(this::onDeleteClicked);
        this.binding.closeButton.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
        this.binding.closeButton.setOnClickListener(this::onCancelClicked);
        ((ButtonView) this.binding.continueButton).setText(SessionStore.getText("CONTINUE"));
        ((ButtonView) this.binding.continueButton).setColorButton(AppColors.accentColor);
        ((ButtonView) this.binding.continueButton).setClickListener(this::onSaveClicked);
    }

    private void populateSelectedIncidence() {
        if (this.response.getInterval() != null && this.response.getInterval().existsSelectedIncidence()) {
            if (!this.isNew) {
                this.binding.deleteButton.setVisibility(View.VISIBLE);
            }
            if (this.response.getWorkingHoursConfig().getIncidences() != null && this.response.getWorkingHoursConfig().getIncidences().size() > 0) {
                // findSelectedIndex gives the list position minus one, so adding one selects the
                // matching row: a match at list index 3 yields 2, then 3. With no match, -1 + 1
                // selects the placeholder at 0.
                this.binding.incidenceSpinner.setSelection(findSelectedIndex() + 1);
            }
            this.binding.commentInput.setText(this.response.getInterval().getSelectedIncidence().getComment());
            // Puts the cursor after the restored comment.
            this.binding.commentInput.setSelection(this.binding.commentInput.getText().length());
        }
    }

    /**
     * Returns the last position among the offered incidences, not counting the placeholder, whose id
     * matches, or -1 when none does.
     */
    private int findSelectedIndex() {
        int selectedIndex = -1;
        for (int i = 1; i < this.incidences.size(); i++) {
            if (((WorkingHourIncidence) this.incidences.get(i)).getId() == this.response.getInterval().getSelectedIncidence().getId()) {
                selectedIndex = i - 1;
            }
        }
        return selectedIndex;
    }

    private void setupIncidenceSpinner() {
        this.incidences = new ArrayList();
        WorkingHourIncidence placeholder = new WorkingHourIncidence();
        placeholder.setId(-1);
        placeholder.setName(SessionStore.getText("SELECT_TYPE_INCIDENCE"));
        this.incidences.add(placeholder);
        if (this.response.getWorkingHoursConfig().getIncidences() != null) {
            for (WorkingHourIncidence incidence : this.response.getWorkingHoursConfig().getIncidences()) {
                // Deferred-date incidences are never offered.
                if (incidence.getType() != WorkingHourIncidence.TYPE_DEFERRED_DATE) {
                    this.incidences.add(incidence);
                }
            }
        }
        // The anonymous adapter sets each row's text from getName instead of ArrayAdapter's
        // default text. It styles both the drop-down rows and the closed spinner at size 16 in the
        // accent colour.
        ArrayAdapter spinnerAdapter = new ArrayAdapter<WorkingHourIncidence>(
                this.activity,
                R.layout.working_hours_incidence_type_view,
                this.incidences) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // Reads through getIncidences2 the same list given to the adapter's constructor,
                // so positions match the adapter's items.
                tv.setText(((WorkingHourIncidence) getIncidences2(WorkingHourIncidenceDialog.this).get(position)).getName());
                tv.setTextSize(16);
                tv.setTextColor(AppColors.accentColor);
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setText(((WorkingHourIncidence) getIncidences2(WorkingHourIncidenceDialog.this).get(position)).getName());
                tv.setTextSize(16);
                tv.setTextColor(AppColors.accentColor);
                // Centres the closed spinner's text.
                tv.setGravity(Gravity.CENTER);
                return view;
            }
        };
        this.binding.incidenceSpinner.setAdapter(spinnerAdapter);
    }

    private void onCancelClicked(View view) {
        this.dialog.dismiss();
    }

    /**
     * Asks for confirmation first; the listener given to DialogHelper leads to onDeleteConfirmed,
     * which clears the incidence and closes this dialog.
     */
    private void onDeleteClicked(View view) {
        WorkingHourIncidenceDialog self = this;
        DialogHelper.showConfirmWithCancel(
                (BaseActivity) this.activity,
                SessionStore.getText("DELETE"),
                SessionStore.getText("DELETE_INCIDENCE"),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialogInterface, which) -> self.onDeleteConfirmed(dialogInterface, which)
        );
    }

    private void onSaveClicked(View view) {
        saveIncidence();
    }

    @Override
    public AlertDialog show() {
        // Keeps the shown AlertDialog so the button handlers can dismiss it and its window can be
        // restyled below.
        this.dialog = super.show();
        GradientDrawable drawable = new GradientDrawable();
        // A rectangle with 20 px rounded corners.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(20.0f);
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setBackgroundDrawable(drawable);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only gravity, width and animation
        // change.
        params.copyFrom(this.dialog.getWindow().getAttributes());
        // Anchors the dialog to the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = this.dialogWidth;
        params.windowAnimations = R.style.DialogAnimation;
        this.dialog.getWindow().setAttributes(params);
        return this.dialog;
    }

    private void saveIncidence() {
        WorkingHourIncidence selectedIncidence = (WorkingHourIncidence) this.binding.incidenceSpinner.getSelectedItem();
        // The placeholder's id -1 means no type was chosen: the user gets a toast and the dialog
        // stays open.
        if (selectedIncidence.getId() == -1) {
            Toast.makeText(this.activity, SessionStore.getText("INCIDENCE_FORM_ERROR"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The comment is set on the selected incidence object before it reaches the callback; an
        // empty field gives an empty string.
        selectedIncidence.setComment(this.binding.commentInput.getText().toString());
        this.callback.setIncidence(selectedIncidence);
        this.dialog.dismiss();
    }

    private void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        dismissDialog();
    }

    private void dismissDialog() {
        this.callback.clearIncidence();
        this.dialog.dismiss();
    }

    /**
     * Lets the anonymous spinner adapter read the given dialog's current incidences list.
     */
    static List getIncidences2(WorkingHourIncidenceDialog workingHourIncidenceDialog) {
        return workingHourIncidenceDialog.incidences;
    }
}
