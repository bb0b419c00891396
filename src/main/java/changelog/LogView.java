package changelog;

import android.content.Context;

/**
 * The change-log screen as its presenter drives it.
 */
public interface LogView {

    Context getContext();

    void setupLayoutManager();

    void setAdapter(LogAdapter adapter);

    void showLoading(String msg);

    void finishLoading();
}
