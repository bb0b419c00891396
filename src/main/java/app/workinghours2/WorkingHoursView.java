/*
 * Contract through which a working-hours screen drives its paged list: it reads items and the last
 * interval, appends pages with a fresh status, and controls load-more and loading.
 */
package app.workinghours2;

import android.view.View;

import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;

import java.util.ArrayList;

public interface WorkingHoursView {

    void setOnActionClickListener(View.OnClickListener listener);

    void setLoading(boolean loading);

    ArrayList getItems();

    Interval getLastInterval();

    void updateStatus(ResponseWorkingHoursStatus status, ArrayList data);

    void clearItems();

}
