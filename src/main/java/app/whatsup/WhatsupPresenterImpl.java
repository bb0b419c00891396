/*
 * Turns a loaded ResponseWhatsup into sectioned list items on the view and decides whether each
 * tap is allowed. It also builds the alert and priority texts shown when the screen opens.
 * loadWhatsup or restoreState stores the response, and loadItems rebuilds every section from it in
 * a fixed order. The two blocking flags (mandatory legal pending, password expired) are recomputed
 * at the start of each rebuild. getItemAlpha, onItemClick and the alert builders all read these
 * flags. Postpone records for surveys are read from and written back through the model, so click
 * handling and alerts share that persisted state.
 */
package app.whatsup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.beans.PostponeSurvey;
import com.valtevel.brasarex.beans.PostponeSurveyInfo;
import com.valtevel.brasarex.beans.Timeslot;
import com.valtevel.brasarex.beans.WhatsupStory;
import com.valtevel.brasarex.beans.WhatsupSurvey;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import status.ChangeStatusListener;

import items.WhatsupItem;

public class WhatsupPresenterImpl implements WhatsupPresenter {
    private final WhatsupModel model;
    private final WhatsupView view;

    /**
     * Null until loadWhatsup or restoreState sets it; loadItems skips work while null, but
     * showAlerts and onItemClick read it without a check, so they expect it to be set.
     */
    private ResponseWhatsup whatsup;
    /**
     * Holds getBravoVioFinalMsg() after updateLegalMessage when legal texts exist, "" when none,
     * and null before the first update.
     */
    private String legalMessage;
    /**
     * Both flags are reset and recomputed by updateMandatoryFlags on every loadItems, before any
     * section is added, because getItemAlpha reads them.
     */
    private boolean hasMandatoryLegal = false;
    private boolean passwordExpired = false;

    public WhatsupPresenterImpl(WhatsupView view) {
        this.view = view;
        // The model is attached right after creation so its callbacks (loadWhatsup,
        // onWorkingHoursUpdated, errorService) reach this presenter.
        this.model = new WhatsupModelImpl(view.getContext());
        this.model.attach(this);
        // Stamps construction time; checkWorkingHours only proceeds once more than five minutes
        // have passed since the stored time.
        model.setLastUpdateTime(System.currentTimeMillis());
    }

    @Override
    public void loadItems() {
        // Order matters: the flags must be set before the add methods run, and sections appear as
        // legal, password, posts, surveys, working-hours card, processes, disconnection, private
        // posts.
        if (whatsup != null) {
            view.clearItems();
            updateLegalMessage();
            updateMandatoryFlags(whatsup.getBravoVio());
            addLegalItems(whatsup.getBravoVio());
            addPasswordExpiredItem(whatsup);
            addImportantPosts(whatsup.getPosts());
            addSurveys(whatsup.getSurveys());
            checkWorkingHours(whatsup.getWorkingHoursStatus());
            addProcesses(whatsup.getProcesses());
            addDisconnectionItem(whatsup.isOrganizationDisconnected(), whatsup.getOrganizationDisconnectionMsg());
            addPrivatePosts(whatsup.getPrivatePosts());
        }
    }

    /**
     * Adds at most one "schedule registry" card prompting the user to clock out or clock in. This
     * happens only when working hours are enabled in the user config, the user is not blocked, the
     * current day is not marked planned, the listener allows it, and the refresh throttle has
     * elapsed.
     */
    private void checkWorkingHours(ResponseWorkingHoursStatus workingHours) {
        if (workingHours != null) {
            final float itemAlpha = getItemAlpha();
            final ResponseLogin responseLogin = model.getUserData();
            if (responseLogin != null && responseLogin.getConfig().isWorkingHoursEnabled() &&
                    workingHours.isUserNotBlocked() && !workingHours.isCurrentDayPlanned()) {
                //check configuration

                String now_day;
                //planned day is null, isn't exists for the day
                if (workingHours.getInterval() == null){
                    // With no interval there is no open entry, so the reference day is today
                    // formatted as yyyy-MM-dd.
                    Date date = Calendar.getInstance().getTime();
                    now_day = DateUtils.format2(date, "yyyy-MM-dd");
                }
                else if (workingHours.isDateOutEmpty()){
                    //date_out is null
                    now_day = workingHours.getInterval().getDay();
                }
                else {
                    //interval entry/out, isn exists for date_out
                    Date date = Calendar.getInstance().getTime();
                    // A closed entry/out interval exists, so the reference day is again today
                    // rather than the interval's own day.
                    now_day = DateUtils.format2(date, "yyyy-MM-dd");
                }

                ChangeStatusListener changeStatusListener = new ChangeStatusListener(view.getActivity());
                if (changeStatusListener.isAllowed(0, 0)) {
                    String lastUpdateTime = model.getLastUpdateTime();
                    long lastUpdate = 0L;

                    //try to get last date updated
                    try {
                        // If the stored value is null or not numeric, lastUpdate stays 0, so the
                        // elapsed-time check below passes immediately.
                        lastUpdate = Long.parseLong(lastUpdateTime);
                    } catch (Exception ignored) {

                    }

                    //checking if the last date updated is greater than 5 minutes
                    //checking if the service isn't running
                    if (((System.currentTimeMillis() - lastUpdate) > 5 * 60 * 1000) && !model.isRefreshing()) {
                        // The yyyy-MM-dd string is parsed back to a Date only to get its weekday.
                        // getTimeslotsByDay and getTotalDayDuration both take the index produced
                        // by CommonUtils.previousValue.
                        final Date now = DateUtils.parseDateWithFormat(now_day, "yyyy-MM-dd");
                        final int fixedDay = DateUtils.dayOfWeek(now);
                        final int currentDay = CommonUtils.previousValue(fixedDay);
                        //planned
                        final List<Timeslot> timeslots = workingHours.getWorkingHoursConfig().getTimeslotsByDay(currentDay);
                        // The break after adding a card guarantees at most one card, even when
                        // several timeslots match.
                        for (Timeslot timeslot : timeslots) {
                            //if dateOut is empty
                            if (workingHours.isDateOutEmpty()) {
                                //dateOut planned in current day
                                Date dateOut = timeslot.hourOutToCurrentDate();
                                //Hours worked in current day
                                long dayTotal = workingHours.getDayTotal() + workingHours.getInterval().getElapsedSecondsFromInitDate(Calendar.getInstance().getTime());

                                //checking if now is between +-5 minutes dateOut
                                if (DateUtils.isWithinMinutesOfNow(5, dateOut) || DateUtils.isWithinMinutesAfter(5, dateOut) ||
                                        dayTotal > workingHours.getWorkingHoursConfig().getTotalDayDuration(currentDay)) {
                                    //show card
                                    view.addSectionHeader(R.drawable.menu_icon_wh, Localizer.getText("SCHEDULE_REGISTRY"), itemAlpha);
                                    // Same constructor as the other items; this card has no image,
                                    // group or object, and -1 in the slot that process items fill
                                    // with getPercent.
                                    WhatsupItem.Data item = new WhatsupItem.Data("", Localizer.getText("CLOSE_TIME_FINISH_WORKING"), "", "", "", -1, "", null);
                                    view.addItem(item, "whatsup_working_hours", itemAlpha);
                                    view.endSection();
                                    break;
                                }
                            } else {
                                //dateIn planned in current day
                                Date dateIn = timeslot.hourInToCurrentDate();

                                //checking if now is between +-5 minutes dateIn
                                if (DateUtils.isWithinMinutesOfNow(5, dateIn) || DateUtils.isWithinMinutesAfter(5, dateIn)) {
                                    // Clock-in prompt: shown when now is within five minutes of,
                                    // or up to five minutes after, the timeslot's planned entry
                                    // hour.
                                    view.addSectionHeader(R.drawable.menu_icon_wh, Localizer.getText("SCHEDULE_REGISTRY"), itemAlpha);
                                    WhatsupItem.Data item = new WhatsupItem.Data("", Localizer.getText("CLOSE_TIME_START_WORKING"), "", "", "", -1, "", null);
                                    view.addItem(item, "whatsup_working_hours", itemAlpha);
                                    view.endSection();
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Callers treat an empty result as "no password block", so the "" branch is what lets clicks
     * through.
     */
    private String getPasswordExpiredText() {
        if (passwordExpired) {
            return CommonUtils.replacePlaceholderX(Localizer.getText("PASSWORD_EXPIRED_CHANGE"), view.getContext().getResources().getString(R.string.app_name));
        } else {
            return "";
        }
    }

    /**
     * hasMandatoryLegal becomes true if any legal text is mandatory. passwordExpired is true only
     * when getPasswordExpired() returns exactly 1; any other value leaves it false.
     */
    private void updateMandatoryFlags(ArrayList<Legal> bravoVio) {
        hasMandatoryLegal = false;
        passwordExpired = false;

        for (Legal item : bravoVio) {
            if (item.isMandatory()) {
                hasMandatoryLegal = true;
                break;
            }
        }

        if (whatsup.getPasswordExpired() == 1) {
            passwordExpired = true;
        }
    }

    @Override
    public void onRetry() {
        // Only the invalid case reacts here; a valid stored response produces no view update from
        // this method.
        WhatsupChecker checker = new WhatsupChecker(view.getContext());
        if (!checker.isValid(whatsup)) {
            view.showError();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the response under the key "ResponseWhatsup" but does not rebuild the list;
            // loadItems must be called afterwards.
            whatsup = (ResponseWhatsup) savedInstanceState.getSerializable("ResponseWhatsup");
        }
    }

    @Override
    public void release() {
        model.release();
    }

    /**
     * Every tag except "whatsup_legal" is blocked while a mandatory legal text is pending,
     * including the password-change card. The tag strings are distinct, so at most one branch
     * below runs. "organization_disconnection" has no branch, so tapping it does nothing past this
     * gate.
     */
    @Override
    public void onItemClick(String tag, Object item) {
        if (!"whatsup_legal".equals(tag)) {
            if (hasMandatoryLegal) {
                view.showLegalRequired();
                return;
            }
        }
        if ("whatsup_post".equals(tag)) {
            // The password message wins over the survey message. handleSurveyPostpones(false)
            // never changes mandatory-survey counts, though it still records unseen non-mandatory
            // surveys.
            String passwordExpiredText = getPasswordExpiredText();
            String surveysText = handleSurveyPostpones(false);
            if (passwordExpiredText.isEmpty() && surveysText.isEmpty()) {
                WhatsupStory post = (WhatsupStory) item;
                view.openPost(post.getId());
            } else {
                if (!passwordExpiredText.isEmpty()) {
                    view.showMessage(passwordExpiredText);
                } else {
                    view.showMessage(surveysText);
                }
            }
        }

        if ("whatsup_private_post".equals(tag)) {
            String passwordExpiredText = getPasswordExpiredText();
            String surveysText = handleSurveyPostpones(false);
            if (passwordExpiredText.isEmpty() && surveysText.isEmpty()) {
                WhatsupStory post = (WhatsupStory) item;
                view.openPrivatePost(post.getId());
            } else {
                if (!passwordExpiredText.isEmpty()) {
                    view.showMessage(passwordExpiredText);
                } else {
                    view.showMessage(surveysText);
                }
            }
        }

        // Surveys stay reachable even when an overdue mandatory survey blocks posts and processes;
        // only an expired password stops them.
        if ("whatsup_survey".equals(tag)) {
            String passwordExpiredText = getPasswordExpiredText();
            if (TextUtils.isEmpty(passwordExpiredText)) {
                WhatsupSurvey survey = (WhatsupSurvey) item;
                view.openSurvey(survey.getId());
            } else {
                view.showMessage(passwordExpiredText);
            }
        }

        if ("whatsup_working_hours".equals(tag)) {
            String passwordExpiredText = getPasswordExpiredText();
            if (!TextUtils.isEmpty(passwordExpiredText)) {
                view.showMessage(passwordExpiredText);
            } else {
                final ResponseLogin responseLogin = model.getUserData();
                // Passes the working-hours status currently stored in the response, which
                // onWorkingHoursUpdated may have replaced.
                view.openWorkingHours(whatsup.getWorkingHoursStatus(), responseLogin);
            }
        }

        if ("whatsup_legal".equals(tag)) {
            Legal legal = (Legal) item;
            ArrayList<Legal> legalArrayList = new ArrayList<>();
            legalArrayList.add(legal);
            // A mandatory legal text always opens. A non-mandatory one opens only when no
            // mandatory text is pending, and it is passed as a one-element list.
            if (!legal.isMandatory() && hasMandatoryLegal) {
                view.showLegalRequired();
            } else {
                view.openBravoVio(legalArrayList);
            }
        }

        if ("whatsup_expired_psw".equals(tag)) {
            view.openPasswordChange();
        }

        if ("whatsup_process".equals(tag)) {
            String passwordExpiredText = getPasswordExpiredText();
            String surveysText = handleSurveyPostpones(false);
            if (passwordExpiredText.isEmpty() && surveysText.isEmpty()) {
                com.valtevel.brasarex.beans.Process process = (com.valtevel.brasarex.beans.Process) item;
                view.openProcess(process.getId());
            } else {
                if (!passwordExpiredText.isEmpty()) {
                    view.showMessage(passwordExpiredText);
                } else {
                    view.showMessage(surveysText);
                }
            }
        }
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void start() {
        model.start();
    }

    /**
     * A non-empty alert is shown alone, and finishAlerts is not called in that case. Otherwise
     * priority text is shown only if non-empty, and finishAlerts always follows. Building the
     * alert may call handleSurveyPostpones(true), which can create or advance postpone records on
     * each call.
     */
    @Override
    public void showAlerts() {
        String alertText = getPriorityAlertText();
        if (alertText.isEmpty()) {
            String priorityText = buildPriorityText();
            if (!priorityText.isEmpty()) {
                view.showPriorityTasks(priorityText);
            }
            view.finishAlerts();
        } else {
            view.showMessage(alertText);
        }
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    /**
     * Replaces the stored status, then revalidates and rebuilds the whole list instead of only the
     * working-hours card.
     */
    @Override
    public void onWorkingHoursUpdated(ResponseWorkingHoursStatus workingHoursStatus) {
        //update workingHours
        whatsup.setWorkingHoursStatus(workingHoursStatus);
        //validate whatsup
        WhatsupChecker checker = new WhatsupChecker(view.getContext());
        if (checker.isValid(whatsup)) {
            loadItems();
        } else {
            view.showError();
        }
    }

    @Override
    public void loadWhatsup(ResponseWhatsup whatsup) {
        // Stored before validation, so an invalid response is still kept and onRetry can recheck
        // it.
        this.whatsup = whatsup;
        WhatsupChecker checker = new WhatsupChecker(view.getContext());
        if (checker.isValid(whatsup)) {
            if (this.whatsup.getBravoVio().isEmpty()) {
                // Shows legalMessage before it is recomputed, so it still holds the value from the
                // previous updateLegalMessage call (null on the first load). The call to
                // updateLegalMessage then sets it to "" for this response.
                view.showLegalMessage(legalMessage);
                updateLegalMessage();
            }
            loadItems();
        } else {
            view.showError();
        }
    }

    /**
     * Mandatory-survey text comes first and posts text second; for example "A" and "B" give
     * "A\n\nB", while "A" and "" give "A".
     */
    private String buildPriorityText() {
        String text = "";
        text = joinMessages(text, getMandatorySurveysText());
        text = joinMessages(text, getPriorityPostsText());
        return text;
    }

    private String getPriorityPostsText() {
        String text = "";
        // Any important post at all produces the posts reminder; the post contents are not
        // inspected.
        if (!whatsup.getPosts().isEmpty()) {
            text = CommonUtils.replacePlaceholderX(Localizer.getText("PRIORITY_TASKS_POSTCONDITION_POSTS"),
                    view.getContext().getResources().getString(R.string.app_name));
        }
        return text;
    }

    private String getMandatorySurveysText() {
        String text = "";
        // Only the presence of at least one mandatory survey matters; the loop stops at the first
        // one found.
        if (!whatsup.getSurveys().isEmpty()) {
            for (WhatsupSurvey survey : (ArrayList<WhatsupSurvey>) whatsup.getSurveys()) {
                if (survey.isMandatory()) {
                    text = CommonUtils.replacePlaceholderX(Localizer.getText("PRIORITY_TASKS_POSTCONDITION_SURVEYS"),
                            view.getContext().getResources().getString(R.string.app_name));
                    break;
                }
            }
        }
        return text;
    }

    /**
     * Priority order is legal texts, then expired password, then survey postpones. Only the first
     * legal item is inspected, choosing the mandatory or non-mandatory template filled with its
     * title and the app name.
     */
    private String getPriorityAlertText() {
        String text = "";
        if (!whatsup.getBravoVio().isEmpty()) {
            Legal legal = (Legal) whatsup.getBravoVio().get(0);
            if (legal.isMandatory()) {
                text = CommonUtils.replacePlaceholdersXY(Localizer.getText("PRIORITY_TASKS_LEGAL_ALERT_MANDATORY"),
                        legal.getTitle(),
                        view.getContext().getResources().getString(R.string.app_name));
            } else {
                text = CommonUtils.replacePlaceholdersXY(Localizer.getText("PRIORITY_TASKS_LEGAL_ALERT"),
                        legal.getTitle(),
                        view.getContext().getResources().getString(R.string.app_name));
            }
        } else {
            if (passwordExpired) {
                text = CommonUtils.replacePlaceholderX(Localizer.getText("PASSWORD_EXPIRED_CHANGE"), view.getContext().getResources().getString(R.string.app_name));
            } else {
                text = handleSurveyPostpones(true);
            }
        }
        return text;
    }

    /**
     * Returns the blocking text for the first mandatory survey whose record has reached three
     * postpones, or "" otherwise. In alert mode it also creates or advances postpone records for
     * mandatory surveys. In both modes it records non-mandatory surveys the first time they are
     * seen. Survey ids must parse as integers for new records.
     */
    private String handleSurveyPostpones(boolean isAlert) {
        if (!whatsup.getSurveys().isEmpty()) {
            String text = "";
            PostponeSurvey postponeSurveys = model.getPostponeSurvey();
            for (WhatsupSurvey survey : (ArrayList<WhatsupSurvey>) whatsup.getSurveys()) {
                if (survey.isMandatory()) {
                    PostponeSurveyInfo info = postponeSurveys.searchInfoSurveyById(survey.getId());
                    // && binds tighter than ||, so this reads as no record, or postpone time
                    // finished with fewer than three postpones. A record below three whose time
                    // has not finished matches neither branch and is skipped.
                    if (info == null || (info.timePostponeFinish(System.currentTimeMillis())) && info.getCountPostpone() < 3) {
                        if (isAlert) {
                            if (info == null) {
                                // First alert for a mandatory survey starts its record at count 1
                                // with the current time.
                                PostponeSurveyInfo newInfo = new PostponeSurveyInfo(Integer.parseInt(survey.getId()), System.currentTimeMillis(), 1);
                                postponeSurveys.addItem(newInfo);
                            } else if (System.currentTimeMillis() - info.getTime() > 10 * 60 * 1000) {
                                // The count advances only if more than ten minutes passed since
                                // the last stamp. Example: count 2 and the stamp 11 minutes old
                                // gives count 3, so later calls return the mandatory-survey text
                                // for it.
                                info.setCountPostpone(info.getCountPostpone() + 1);
                                info.setTime(System.currentTimeMillis());
                            }
                            // The whole list is saved after each alert-mode visit, even when
                            // neither the count nor the time changed.
                            model.savePostponeSurvey(postponeSurveys.getList());
                        }
                    } else if (info.getCountPostpone() >= 3) {
                        // Uses the survey's title and the app name; the loop stops so only one
                        // survey is named.
                        text = CommonUtils.replacePlaceholdersXY(Localizer.getText("MANDATORY_SURVEY_TEXT"), survey.getTitle(),
                                view.getContext().getResources().getString(R.string.app_name));
                        break;
                    }
                } else {
                    PostponeSurveyInfo infoEx = postponeSurveys.searchInfoSurveyById(survey.getId());
                    if (infoEx == null) {
                        // Non-mandatory surveys get a count-1 record once, and later visits leave
                        // it unchanged.
                        PostponeSurveyInfo newInfoEx = new PostponeSurveyInfo(Integer.parseInt(survey.getId()), System.currentTimeMillis(), 1);
                        postponeSurveys.addItem(newInfoEx);
                        model.savePostponeSurvey(postponeSurveys.getList());
                    }
                }
            }
            return text;
        }
        return "";
    }

    private String joinMessages(String currentMessage, String addition) {
        String separator = "";
        // The blank-line separator is added only when both parts are non-empty, so no leading or
        // trailing separator appears.
        boolean makeJoin = !TextUtils.isEmpty(currentMessage) && !TextUtils.isEmpty(addition);
        if (makeJoin) {
            separator = "\n\n";
        }
        return currentMessage + separator + addition;
    }

    private float getItemAlpha() {
        // Dims every section that uses it to 0.3 while either block is active; legal items ignore
        // this value.
        if (hasMandatoryLegal || passwordExpired) {
            return 0.3F;
        }
        return 1.0F;
    }

    private void addPasswordExpiredItem(ResponseWhatsup whatsup) {
        if (whatsup.getPasswordExpired() == 1) {
            // Stays fully opaque when only the password is expired, since getItemAlpha would give
            // 0.3 here; it is dimmed only while a mandatory legal text is pending.
            float itemAlpha = 1;
            if (hasMandatoryLegal) {
                itemAlpha = getItemAlpha();
            }
            view.addSectionHeader(R.drawable.whatsup_icon_password, Localizer.getText("PASSWORD_CHANGE"), itemAlpha);
            WhatsupItem.Data item = new WhatsupItem.Data("",
                    whatsup.getPasswordExpiredMessage(), "", "",
                    "", -1, "", null);
            view.addItem(item, "whatsup_expired_psw", itemAlpha);
            view.endSection();
        }
    }

    private void addLegalItems(ArrayList<Legal> bravoVio) {
        if (!bravoVio.isEmpty()) {
            // Legal items are always drawn at full alpha because they are the only taps allowed
            // while a mandatory text is pending.
            view.addSectionHeader(R.drawable.whatsup_icon_legal, Localizer.getText("LEGAL_TEXTS"), 1.0F);
            for (Legal legal : bravoVio) {
                String subtitle = legal.isMandatory() ? Localizer.getText("MANDATORY") : "";
                WhatsupItem.Data item = new WhatsupItem.Data("", legal.getTitle(), "", "",
                        subtitle, -1, "", legal);
                view.addItem(item, "whatsup_legal", 1.0F);
            }
            view.endSection();
        }
    }

    private void updateLegalMessage() {
        // Reset first so an empty legal list leaves "" rather than the previous response's
        // message.
        legalMessage = "";
        if (!whatsup.getBravoVio().isEmpty()) {
            legalMessage = whatsup.getBravoVioFinalMsg();
        }
    }

    private void addDisconnectionItem(boolean isOrganizationDisconnected, String organizationDisconnectionMsg) {
        // Shown only when the organization is flagged disconnected; its message comes straight
        // from the response.
        if (isOrganizationDisconnected) {
            final float itemAlpha = getItemAlpha();
            view.addSectionHeader(R.drawable.whatsup_icon_disconnection, Localizer.getText("DIGITAL_DISCONNECTION"), itemAlpha);
            WhatsupItem.Data item = new WhatsupItem.Data("", organizationDisconnectionMsg, "", "",
                    "", -1, "", null);
            view.addItem(item, "organization_disconnection", itemAlpha);
            view.endSection();
        }
    }

    private void addImportantPosts(ArrayList<WhatsupStory> posts) {
        // Each post item carries the WhatsupStory itself as its object, which onItemClick casts
        // back to read the id.
        if (!posts.isEmpty()) {
            float itemAlpha = getItemAlpha();
            view.addSectionHeader(R.drawable.whatsup_icon_posts, Localizer.getText("IMPORTANT_POSTS"), itemAlpha);
            for (WhatsupStory post : posts) {
                WhatsupItem.Data item = new WhatsupItem.Data(post.getImage(), post.getTitle(), post.getGroupImage(), post.getGroupName(),
                        Localizer.getText("READ_CONFIRMATION"), -1, "", post);
                view.addItem(item, "whatsup_post", itemAlpha);
            }
            view.endSection();
        }
    }

    private void addPrivatePosts(ArrayList<WhatsupStory> posts) {
        // Same layout as important posts but tagged "whatsup_private_post", which opens through
        // openPrivatePost instead.
        if (!posts.isEmpty()) {
            final float itemAlpha = getItemAlpha();
            view.addSectionHeader(R.drawable.whatsup_icon_private_post, Localizer.getText("PRIVATE_POSTS"), itemAlpha);
            for (WhatsupStory post : posts) {
                WhatsupItem.Data item = new WhatsupItem.Data(post.getImage(), post.getTitle(), post.getGroupImage(),
                        post.getGroupName(), Localizer.getText("READ_CONFIRMATION"), -1, "", post);
                view.addItem(item, "whatsup_private_post", itemAlpha);
            }
            view.endSection();
        }
    }

    private void addProcesses(ArrayList<com.valtevel.brasarex.beans.Process> processes) {
        if (!processes.isEmpty()) {
            final float itemAlpha = getItemAlpha();
            view.addSectionHeader(R.drawable.whatsup_icon_process, Localizer.getText("PROCESSES"), itemAlpha);
            for (com.valtevel.brasarex.beans.Process process : processes) {
                // Process items fill the percent and finish-date slots that other item kinds leave
                // as -1 and "".
                WhatsupItem.Data item = new WhatsupItem.Data(process.getImage(), process.getName(), process.getGroupImage(),
                        process.getGroupName(), "", process.getPercent(), process.getFinishDate(), process);
                view.addItem(item, "whatsup_process", itemAlpha);
            }
            view.endSection();
        }
    }

    private void addSurveys(ArrayList<WhatsupSurvey> surveys) {
        if (!surveys.isEmpty()) {
            float itemAlpha = getItemAlpha();
            view.addSectionHeader(R.drawable.grouppickercell_icon_surveys, Localizer.getText("SURVEYS"), itemAlpha);
            for (WhatsupSurvey survey : surveys) {
                // Mandatory surveys get the localized "MANDATORY" subtitle; the others get an
                // empty subtitle.
                String subtitle = survey.isMandatory() ? Localizer.getText("MANDATORY") : "";
                WhatsupItem.Data item = new WhatsupItem.Data(survey.getImage(), survey.getTitle(), survey.getGroupImage(), survey.getGroupName(),
                        subtitle, -1, "", survey);
                view.addItem(item, "whatsup_survey", itemAlpha);
            }
            view.endSection();
        }
    }
}
