/*
 * RecordPresenter implements this interface. Of its methods, RecordLoader calls showTitle,
 * showRecord, errorService and finishLoading.
 */
package record;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseRecord;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface RecordView
{
    void showTitle( String title );

    void showLoading();

    void restoreState( Bundle bundle );

    void showRecord( ResponseRecord report );

    void openLink( String link );

    void errorService( HappyException e );

    void finishLoading();
}
