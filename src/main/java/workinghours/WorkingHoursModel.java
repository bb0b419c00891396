/*
 * Declares loading the status, saving and reading the working-hours config, and attaching a status
 * view.
 */
package workinghours;

import com.valtevel.brasarex.beans.WorkingHoursConfig;

interface WorkingHoursModel {

    void loadStatus();

    void saveConfig(WorkingHoursConfig config);

    void attachView(WorkingHoursStatusView view);

    WorkingHoursConfig getConfig();
}
