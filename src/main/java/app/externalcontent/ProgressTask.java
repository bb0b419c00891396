/*
 * Pairs the external content web view fragment with a progress bar by passing both unchanged to
 * the shared base task.
 */
package app.externalcontent;

import android.widget.ProgressBar;

import app.common.BaseProgressTask;

public class ProgressTask extends BaseProgressTask {
    public ProgressTask(ExternalContentWebviewFragment activity, ProgressBar bar)  {
        super(activity, bar);
    }
}
