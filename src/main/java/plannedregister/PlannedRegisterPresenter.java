package plannedregister;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Planned time registration: the form's title and option lists, and its save.
 */
public interface PlannedRegisterPresenter {
    void setArguments(Bundle extras);

    void init();

    String getTitle();

    /** The span of days the from and to dates may take. */
    ArrayList getDateOptions();

    /** The reasons a registration may be planned for: the working-hours incidences. */
    ArrayList getMotiveOptions();

    void save();
}
