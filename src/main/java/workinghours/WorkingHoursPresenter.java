/*
 * Coordinates the working-hours fragment and its model. The constructor builds the model, attaches
 * itself as the model's view and starts the status load. When a status arrives, it records the
 * reminder and intro flags, caches the config through the model and asks the fragment for one tab
 * per enabled view. The status is kept so tab fragments can read it through getStatus.
 */
package workinghours;

import app.workhours.WorkingHoursListener;

import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import preferences.AppPreferences;

public class WorkingHoursPresenter implements WorkingHoursStatusView, WorkingHoursStatusListener {

    private final String tag = WorkingHoursPresenter.class.getSimpleName();

    public static int ALL_TAB = 0;
    public static int DAILY_TAB = 1;
    public static int WEEKLY_TAB = 2;

    private final WorkingHoursFragment view;
    private final WorkingHoursModel model;

    private WorkingHoursListener dataSource;

    private ResponseWorkingHoursStatus status;
    private WorkingHoursConfig config;

    public WorkingHoursPresenter(WorkingHoursFragment view, WorkingHoursListener dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // The fragment's context must already be available, since the model reads the user and app
        // details from it.
        this.model = new WorkingHoursModelImpl(view.getContext());
        // attachView must come before loadStatus, or the loading and result callbacks have no
        // target.
        this.model.attachView(this);
        this.model.loadStatus();
    }

    private void setupTabs() {
        // ALL is always added, while DAILY and WEEKLY depend on the config's hide flags.
        // setupTabLayout runs last so the first tab is selected only once all tabs are present.
        this.view.addTab(ALL_TAB, SessionStore.getText("ALL"));
        if (!this.status.getWorkingHoursConfig().isHideDaily()) {
            this.view.addTab(DAILY_TAB, SessionStore.getText("DAILY"));
        }
        if (!this.status.getWorkingHoursConfig().isHideWeekly()) {
            this.view.addTab(WEEKLY_TAB, SessionStore.getText("WEEKLY"));
        }

        this.view.setupTabLayout();
    }

    @Override
    public void onStarted() {
        // Needs a status from showStatus or onStatusReceived; its config is replaced with the
        // cached one before it is shown.
        this.status.setWorkingHoursConfig(this.model.getConfig());
        this.view.showStatus(this.status);
    }

    @Override
    public void onStatusReceived(ResponseWorkingHoursStatus response) {
        this.status = response;
    }

    @Override
    public void showStatus(ResponseWorkingHoursStatus status) {
        // A null status is ignored, so no tabs are built.
        if (status != null) {
            this.status = status;

            this.view.setHideReminder(status.getWorkingHoursConfig().isHideReminderWorkingHours());
            // The intro preference is true only when getIntroduction() returns 1.
            AppPreferences.setBoolean("working_hours_intro_enabled", status.getIntroduction() == 1);
            this.config = status.getWorkingHoursConfig();
            // Caching the config lets onStarted restore it later through getConfig.
            this.model.saveConfig(this.status.getWorkingHoursConfig());
            setupTabs();
        }
    }

    public ResponseWorkingHoursStatus getStatus() {
        return status;
    }

    @Override
    public void errorService(HappyException exception) {
        this.view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
        DeeplogHelper.sendEvent(tag, "finishLoading");
    }

    @Override
    public void startLoading(String message, boolean blocking) {
        this.view.onMessage(message);
        DeeplogHelper.sendEvent(tag, "startLoading");
    }
}
