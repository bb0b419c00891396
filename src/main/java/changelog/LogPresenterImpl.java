package changelog;

import android.os.Bundle;

import com.valtevel.brasarex.beans.ChangeLog;

import java.util.ArrayList;

/**
 * Lists the change-log entries handed over under "change_log" (the same key the expenses and
 * settlements carry them under); no extras leaves the list empty.
 */
public class LogPresenterImpl implements LogPresenter {

    private final LogView view;
    private ArrayList<ChangeLog> logs = new ArrayList<>();

    public LogPresenterImpl(LogView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadArguments(Bundle arguments) {
        if (arguments != null && arguments.getSerializable("change_log") instanceof ArrayList) {
            logs = (ArrayList<ChangeLog>) arguments.getSerializable("change_log");
        }
    }

    @Override
    public void start() {
        view.setupLayoutManager();
        view.setAdapter(new LogAdapter(logs));
    }
}
