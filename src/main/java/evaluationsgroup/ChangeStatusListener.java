package evaluationsgroup;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter2.EvaluationListAdapter;

/**
 * The evaluations group's list: the evaluations list adapter, its periods under their headers, with
 * each period's avatar shown.
 */
public class ChangeStatusListener extends EvaluationListAdapter {
    public ChangeStatusListener(Activity activity, ArrayList headers, HashMap periodsByHeader) {
        super(activity, headers, periodsByHeader, 0);
    }
}
