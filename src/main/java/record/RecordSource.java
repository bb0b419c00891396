/*
 * The data side of the record screen, implemented by RecordLoader: it loads a record, takes the
 * view to report to, and supplies the current login.
 */
package record;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseRecord;

public interface RecordSource
{
    ResponseRecord loadRecord( String identifier );

    void setView( RecordView view );

    ResponseLogin getUserData();
}
