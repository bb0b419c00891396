/*
 * Callbacks the presenter drives on the list screen: open a record's detail, set up the views,
 * report service errors and attach the adapter.
 */
package app.ui.wiki;

import app.mvp.BaseView;

import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface WikiListView extends BaseView {

    void openRecordDetail(Record record);

    void setupViews();

    void errorService(HappyException happyException);

    void setAdapter(WikiRecordsAdapter adapter);

}
