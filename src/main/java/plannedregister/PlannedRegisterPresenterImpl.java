/*
 * Drives the planned-registration form. setArguments stores the working-hours status that supplies
 * the reason options, getDateOptions and getMotiveOptions give the screen its field settings, and
 * save turns the validated answers into one JSON request. BaseDtoByIdRequest sends that request
 * and calls back into this presenter. On success the screen closes; on failure the error goes to
 * the view. Both paths first end the loading message that save showed.
 */
package plannedregister;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.beans.WorkingHourIncidence;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

import app.workinghours.BaseDtoByIdRequest;

/**
 * Plans a time registration: from and to dates (today to a year ahead), a reason among the
 * working-hours incidences and a message, sent to /api/working_hours/add_planned_intervals.
 * The form's field ids are those the screen builds it with.
 */
public class PlannedRegisterPresenterImpl implements PlannedRegisterPresenter, BaseDtoByIdRequest.BaseDtoByIdCallback {
    /**
     * An answer whose field id matches none of these four ids is left out of the request.
     */
    private static final String FIELD_FROM = "254194949";
    private static final String FIELD_TO = "254194950";
    private static final String FIELD_MOTIVE = "254194951";
    private static final String FIELD_MESSAGE = "254194952";

    private final PlannedRegisterView view;
    /**
     * Stays null until setArguments finds it in the extras; while it is null, getMotiveOptions
     * returns an empty list.
     */
    private ResponseWorkingHoursStatus status;

    public PlannedRegisterPresenterImpl(PlannedRegisterView view) {
        this.view = view;
    }

    @Override
    public void setArguments(Bundle extras) {
        // Null extras leave the current status as it was.
        if (extras != null) {
            status = (ResponseWorkingHoursStatus) extras.getSerializable("working_hours_status");
        }
    }

    @Override
    public void init() {
        view.showForm();
    }

    @Override
    public String getTitle() {
        return SessionStore.getText("SCHEDULE_TIME_REGISTRATION");
    }

    @Override
    public ArrayList getDateOptions() {
        // Builds a single option with id "0" that holds two formatted times in yyyy-MM-dd
        // HH:mm:ss: now, and the same moment one year later. For example, at 09:15:00 the second
        // value reads 09:15:00 on the same day a year on.
        Calendar until = Calendar.getInstance();
        until.add(Calendar.YEAR, 1);
        ArrayList<GenericField> options = new ArrayList<>();
        options.add(new GenericField("0", "", 0, 0, 0, "", "",
                DateUtils.formatLocalized(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"),
                DateUtils.formatLocalized(until.getTime(), "yyyy-MM-dd HH:mm:ss"), null, null));
        return options;
    }

    @Override
    public ArrayList getMotiveOptions() {
        ArrayList<GenericField> options = new ArrayList<>();
        // With no status or no config the list is empty. Otherwise each incidence becomes an
        // option whose id is its numeric id as text (id 7 gives "7"), labelled by its name.
        if (status != null && status.getWorkingHoursConfig() != null) {
            for (WorkingHourIncidence incidence : status.getWorkingHoursConfig().getIncidences()) {
                options.add(new GenericField(String.valueOf(incidence.getId()), incidence.getName(), 0, 0, "", ""));
            }
        }
        return options;
    }

    @Override
    public void save() {
        GenericFormValidation validation = view.getFormValidation();
        // Any validation error stops the save: the errors are shown under a warning title and
        // nothing is sent.
        if (!TextUtils.isEmpty(validation.getErrors())) {
            view.showAlert(SessionStore.getText("WARNING"), validation.getErrors());
            return;
        }
        ResponseLogin login = ResponseLogin.getInstance(view.getContext());
        // With no stored login the save ends here, with no message and no loading indicator.
        if (login == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("session_id", login.getSessionId());
            // JSONObject.put replaces earlier values, so if two answers share a field id only the
            // later one is sent. The reason is sent by its option id; the other three fields are
            // sent by their values.
            for (GenericFieldAnswer answer : validation.getGenericFieldAnswers()) {
                if (FIELD_FROM.equals(answer.getFieldId())) {
                    body.put("date_from", answer.getValue());
                } else if (FIELD_TO.equals(answer.getFieldId())) {
                    body.put("date_to", answer.getValue());
                } else if (FIELD_MOTIVE.equals(answer.getFieldId())) {
                    body.put("incidence_id", answer.getOptionId());
                } else if (FIELD_MESSAGE.equals(answer.getFieldId())) {
                    body.put("message", answer.getValue());
                }
            }
            body.put("version", ContextUtils.getAppVersionCode(view.getContext()));
            body.put("idiom", ContextUtils.getAppLanguage(view.getContext()));
        } catch (JSONException e) {
            // A JSONException ends the save with nothing shown and nothing sent.
            return;
        }
        // The loading message appears only once the body is complete; both callbacks below take it
        // down.
        view.showLoading(SessionStore.getText("SENDING"));
        BaseDtoByIdRequest.fetchBaseDtoById(body.toString(), this);
    }

    @Override
    public void onBaseDtoByIdLoaded(BaseDto response) {
        view.finishLoading();
        view.closeScreen();
    }

    @Override
    public void failureCall(HappyException e) {
        view.finishLoading();
        view.errorService(e);
    }
}
