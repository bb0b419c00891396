package app.filter;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list filter that travels in a Bundle: its set fields become request parameters and a one-line
 * summary for the screen.
 */
public abstract class BaseFilter implements Serializable {
    public abstract ArrayList toParams();

    public abstract String getSummary();

    public abstract boolean isEmpty();

    /**
     * Appends "label: value" to the summary, separated from what is already there by a comma.
     */
    protected String appendSummary(String summary, String label, String value) {
        String item = label + ": " + value;
        return TextUtils.isEmpty(summary) ? item : summary + ", " + item;
    }
}
