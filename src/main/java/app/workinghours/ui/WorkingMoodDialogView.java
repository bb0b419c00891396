/*
 * Content of a dialog shown after a working-hours check-in or check-out. It shows the registered
 * hour and the day and week totals, and may offer a mood picker. On check-in the picker is offered
 * when the day total is zero and a random draw falls under the configured mood percent. On
 * check-out it is offered at most once per stored preference flag, when the check-out meets the
 * last timeslot's end and the server allows it. A chosen mood is sent as a URL request: success
 * shows a thank-you, failure shows a connection error and reopens the moods, and closing the
 * picker dismisses the dialog.
 */
package app.workinghours.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MoodSettings;
import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import binding.WorkingMoodDialogBinding;

import app.dialogs.DialogHelper;

import app.stories.MoodListener;
import app.stories.MoodView;

import app.workinghours.BaseDtoRequest;

import preferences.AppPreferences;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Date;

public class WorkingMoodDialogView extends LinearLayout implements MoodListener, BaseDtoRequest.BaseDtoCallback {

    private WorkingMoodDialogBinding binding;

    private MoodView moodPopup;
    private Activity activity;

    /**
     * Set only in setMoodInfo; while false, moodContainer stays hidden and no MoodView is created.
     */
    private boolean moodChosen = false;
    private AlertDialog dialog;
    private ResponseWorkingHoursStatus workingHours;
    /**
     * Chosen in setMoodInfo and sent with each mood.
     */
    private int moodType;
    /**
     * When true the picker never appears, though setMoodInfo may still have written the preference
     * flag.
     */
    private boolean readOnly ;


    public WorkingMoodDialogView(Activity activity, AlertDialog dialog, ResponseWorkingHoursStatus workingHours, boolean readOnly) {
        super(activity);
        this.activity = activity;
        this.dialog = dialog;
        this.workingHours = workingHours;
        this.readOnly = readOnly;
        initView();
    }

    private void initView() {
        binding = WorkingMoodDialogBinding.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                this,
                true
        );

        // Styles run before setMoodInfo; both read workingHours, which must have an interval.
        applyStyles();
        setMoodInfo(binding.getRoot());
    }


    /**
     * Succeeds when the draw from randomInRange(0, 100) is below the configured mood percent; for
     * example, a percent of 30 succeeds for draws 0 to 29.
     */
    private boolean shouldShowRandomMood() {
        int result = CommonUtils.randomInRange(0, 100);
        int moodRequired = workingHours.getWorkingHoursConfig().getMoodPercent();
        return result < moodRequired;
    }


    private void sendMood(final MoodView.MoodTag tag) {
        final ResponseLogin user = ResponseLogin.getInstance(activity);
        // Without a logged-in user nothing is sent and neither callback fires, so the picker stays
        // as it is.
        if (user == null) {
            return;
        }

        // The request carries the session id, moodType, the chosen icon type, the interval's day,
        // and the app version code and language.
        String moodUrl = UrlBuilder.buildMoodUrl(
                user.getSessionId(),
                moodType,
                tag.getIconType(),
                workingHours.getInterval().getDay(),
                ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity)
        );

        // The result comes back to this view through onBaseDtoLoaded or failureCall.
        BaseDtoRequest.fetchBaseDto(moodUrl, this);
    }



    private void applyStyles() {
        GradientDrawable background = new GradientDrawable();

        // The card uses the success colour at alpha 25 of 255 with 12 px corners.
        background.setColor(ColorUtils.setAlphaComponent(getContext().getResources().getColor(R.color.success_base), 25));
        float[] radius = new float[]{12,12,12,12,12,12,12,12};
        background.setCornerRadii(radius);
        binding.moodCard.setBackground(background);

        // An open interval shows its check-in hour and a closed one its check-out hour, both as
        // HH:mm.
        if(workingHours.isDateOutEmpty()){
            binding.hourText.setText(CommonUtils.replacePlaceholderX(
                    SessionStore.getText("WORKING_MOOD_INPUT_HOUR"),
                    DateUtils.reformatDate(workingHours.getInterval().getDateIn(),"HH:mm")));
        }else{
            binding.hourText.setText(CommonUtils.replacePlaceholderX(
                    SessionStore.getText("WORKING_MOOD_OUTPUT_HOUR"),
                    DateUtils.reformatDate(workingHours.getInterval().getDateOut(),"HH:mm")));
        }

        binding.todayText.setText(CommonUtils.replacePlaceholderX(
                SessionStore.getText("WORKING_MOOD_REGISTERED_TODAY"),
                CommonUtils.formatDuration(workingHours.getDayTotal())));

        binding.weekText.setText(CommonUtils.replacePlaceholderX(
                SessionStore.getText("WORKING_MOOD_REGISTERED_WEEK"),
                CommonUtils.formatDuration(workingHours.getWeekTotal())));
    }

    private void setMoodInfo(View root) {
        // Without configured mood icons the picker is never offered.
        if(workingHours.getWorkingHoursConfig().getMoodIcons()!=null){
            if(workingHours.isDateOutEmpty()) {
                // 0: mood on check-in, 1: mood on check-out
                moodType = 0;
                binding.titleText.setText(SessionStore.getText("WORKING_MOOD_CHECK_IN"));
                // Only a check-in with a zero day total is eligible, and then only by chance;
                // success clears the check-out flag so the next check-out can ask again.
                if(workingHours.isDayTotalZero()){
                    if(shouldShowRandomMood()){
                        moodChosen = true;
                        AppPreferences.putBoolean("working_hours_mood_out_viewed",false);
                    }
                }
            }
            else {
                // Check-out asks at most once until a later check-in clears
                // working_hours_mood_out_viewed.
                if(!AppPreferences.getBoolean("working_hours_mood_out_viewed")) {
                    moodType = 1;
                    binding.titleText.setText(SessionStore.getText("WORKING_MOOD_CHECK_OUT"));
                    // The interval's day is turned into a weekday, and previousValue shifts it
                    // before the timeslot lookup.
                    int day = DateUtils.dayOfWeek(DateUtils.parseDateWithFormat(workingHours.getInterval().getDay(), "yyyy-MM-dd"));
                    ArrayList<Timeslot> timeslots = workingHours.getWorkingHoursConfig().getTimeslotsByDay(CommonUtils.previousValue(day));

                    // With no timeslots that day, check-out never offers the mood.
                    if (timeslots.size() > 0) {
                        Date timeOutTimeslot = timeslots.get(timeslots.size() - 1).hourOutToCurrentDate();
                        // The last timeslot's end is compared with the check-out, parsed as
                        // yyyy-MM-dd HH:mm:ss: either within 5 minutes or isBeforeDates(end,
                        // check-out) qualifies, and getShowMood() must also be 1.
                        if ((DateUtils.isWithinMinutesOf(5, timeOutTimeslot, DateUtils.parseDateWithFormat(workingHours.getInterval().getDateOut(),"yyyy-MM-dd HH:mm:ss"))
                                ||
                                DateUtils.isBeforeDates(timeOutTimeslot,DateUtils.parseDateWithFormat(workingHours.getInterval().getDateOut(),"yyyy-MM-dd HH:mm:ss")))
                                && workingHours.getShowMood() == 1) {
                            moodChosen = true;
                            // The flag is written as soon as the mood is chosen, before readOnly
                            // is checked.
                            AppPreferences.putBoolean("working_hours_mood_out_viewed",true);
                        }
                    }
                }
            }
        }

        if (!moodChosen) {
            binding.moodContainer.setVisibility(GONE);
        } else{
            if(readOnly){
                binding.moodContainer.setVisibility(GONE);
            }else{
                binding.moodContainer.setVisibility(VISIBLE);
                MoodSettings moodSettings = workingHours.getWorkingHoursConfig().getMoodIcons();
                // The picker is created only here, so moodPopup stays null whenever moodContainer
                // is hidden.
                moodPopup = new MoodView(activity, root, moodSettings, -1, this);
            }
        }


    }

    @Override
    public void onMoodSelected(MoodView.MoodTag tag) {
        sendMood(tag);
    }

    /**
     * Fades the card, title and content out over 200 ms; setFillAfter keeps them transparent
     * afterwards until showMoods fades them back in over 100 ms.
     */
    @Override
    public void hideMoods() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f ) ;
        fadeOut.setDuration(200);
        fadeOut.setFillAfter(true);
        binding.moodCard.startAnimation(fadeOut);
        binding.titleText.startAnimation(fadeOut);
        binding.contentView.startAnimation(fadeOut);
    }

    @Override
    public void showMoods() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
        fadeIn.setDuration(100);
        fadeIn.setFillAfter(true);
        binding.moodCard.startAnimation(fadeIn);
        binding.titleText.startAnimation(fadeIn);
        binding.contentView.startAnimation(fadeIn);
    }


    /**
     * Closing the picker dismisses the whole dialog.
     */
    @Override
    public void onMoodClosed() {
        dialog.dismiss();
    }

    /**
     * The cast needs the activity to be a BaseActivity; reopening the moods lets the user pick
     * again.
     */
    @Override
    public void failureCall(HappyException exception) {
        DialogHelper.showConnectionError((BaseActivity) activity);
        moodPopup.showMoods();
    }

    @Override
    public void onBaseDtoLoaded(BaseDto dto) {

        moodPopup.showThanks();


    }
}
