package app.process.model;

import com.valtevel.brasarex.beans.ProcessActionDetail;

import java.io.Serializable;

/**
 * One row of a process's action list: an action detail with its action's ids, type, status and
 * start date, or the blocked row (no action id or detail, type and status -1) with its message.
 */
public class ProcessActionRow implements Serializable {
    private final String processId;
    private final String actionId;
    private final int typeId;
    private final int status;
    private final String startDate;
    private final ProcessActionDetail detail;
    private final String message;

    public ProcessActionRow(String processId, String actionId, int typeId, int status, String startDate,
                          ProcessActionDetail detail, String message) {
        this.processId = processId;
        this.actionId = actionId;
        this.typeId = typeId;
        this.status = status;
        this.startDate = startDate;
        this.detail = detail;
        this.message = message;
    }

    public String getProcessId() {
        return processId;
    }

    public String getActionId() {
        return actionId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getType() {
        return typeId;
    }

    /** The detail's name, or the message of the blocked row, which has no detail. */
    public String getTitle() {
        return detail != null ? detail.getName() : message;
    }

    public int getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public ProcessActionDetail getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }
}
