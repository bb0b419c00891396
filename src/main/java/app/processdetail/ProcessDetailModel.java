/*
 * Loads a process's detail and posts comments for it, reporting results through the callback given
 * to setView.
 */
package app.processdetail;

import com.valtevel.brasarex.dto.response.ResponseDetailProcess;

public interface ProcessDetailModel {


    ResponseDetailProcess fetchProcessDetail(String process_instance_id);

    void setView(ProcessDetailCallback callback);

    void sendComment(String processId, String comment);
}
