/*
 * Screen operations the presenter drives: toolbar title, the container holding one row per
 * weekday, option popups, reset menu visibility, error display, extra notes and a loading message.
 */
package com.valtevel.brasarex.ui.working_hours.wh_settings.wh_schedule;

import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseView;
import app.popup.OptionRequest;

interface ScheduleView extends BaseView {

    void setupToolbar(String title);

    LinearLayout getDaysContainer();

    void showOptions(View v, ArrayList<OptionRequest> actions);

    void setResetVisible(boolean isEnabled);

    void errorService(HappyException e);

    void showAdditionalInfo(String observations);

    void startLoading(String message);
}
