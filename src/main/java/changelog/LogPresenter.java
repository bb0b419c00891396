package changelog;

import android.os.Bundle;

/**
 * The change-log screen's presenter: takes the entries the screen was opened with, then lists them.
 */
public interface LogPresenter {

    void loadArguments(Bundle arguments);

    void start();
}
