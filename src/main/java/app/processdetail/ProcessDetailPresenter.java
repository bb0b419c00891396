/*
 * Presenter for the process detail screen. restoreState takes the process or its id from the
 * extras. loadData asks the model for detail, gets the cached copy back at once, and binds the
 * adapter the first time only. The server copy arrives later through onProcessLoaded, which
 * rebuilds the rows. buildActionList flattens each action's details into rows with a derived
 * status and may insert a blocked-message row. Row clicks either open the action's intent or show
 * a status message for it.
 */
package app.processdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.process.actions.ActionIntentFactory;
import app.process.model.ProcessActionRow;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ProcessAction;
import com.valtevel.brasarex.beans.ProcessActionDetail;
import com.valtevel.brasarex.dto.response.ResponseDetailProcess;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class ProcessDetailPresenter implements ProcessDetailCallback {
    private final ProcessDetailScreen screen;
    private final ProcessDetailModel model;
    /**
     * Current process; replaced by the cached copy in loadData and by the server copy in
     * onProcessLoaded.
     */
    private com.valtevel.brasarex.beans.Process process;

    /**
     * loadData does nothing while this is empty.
     */
    private String processId;
    private ProcessActionAdapter adapter;
    /**
     * Lets loadData bind the adapter only once; later updates come through onProcessLoaded.
     */
    private boolean firstLoad = true;

    public ProcessDetailPresenter(final ProcessDetailScreen screen) {
        this.screen = screen;
        this.model = new ProcessDetailModelImpl(screen.getContext());
        // Without this, the model's asynchronous results would not reach the presenter.
        model.setView(this);
    }

    /**
     * Each detail of each action becomes one row, sharing the action's id, type and start date,
     * with its own status from getActionStatus.
     */
    private ArrayList buildActionList() {
        ArrayList actions = new ArrayList();
        // After an action's details are added, index points at its last row, so selectIndex marks
        // where that action's rows end.
        int index = -1;
        int selectIndex = -1;
        for (final ProcessAction action : process.getConfig()) {
            ArrayList<ProcessActionDetail> actionsDetail = action.getDetail();
            for (ProcessActionDetail detail : actionsDetail) {
                ProcessActionRow action2 = new ProcessActionRow(
                        process.getId(),
                        action.getActionId(),
                        action.getTypeId(),
                        getActionStatus(action, detail),
                        action.getStartDate(),
                        detail,
                        ""
                );
                actions.add(action2);
                index++;
            }
            if (action.getStatus() == 1 && !actionsDetail.isEmpty()) {
                selectIndex = index;
            }
        }
        // The blocked message goes right after the entries of the last action with status 1.
        if (process.isBlocked()) {
            // The blocked row has type -1, status -1, no detail, and carries the blocked message.
            ProcessActionRow action2 = new ProcessActionRow(
                    process.getId(),
                    "",
                    -1,
                    -1,
                    "",
                    null,
                    process.getBlockedMsg()
            );
            // Example: action A has two details and status 1, action B has one detail and status
            // 2. A's rows are 0 and 1, so selectIndex is 1, and the blocked row goes in at 2,
            // before B's row. If no action with details has status 1, it goes in at 0.
            actions.add(selectIndex + 1, action2);
        }
        return actions;
    }

    private void openAction(ProcessActionRow action) {
        if (action != null) {
            ActionIntentFactory intentFactory = new ActionIntentFactory(screen.getActivity());
            // Type 3 actions still at status 2 also report the step to the server as done, before
            // the intent starts.
            if (action.getTypeId() == 3 && action.getStatus() == 2) {
                // The action id is sent as the comment text.
                model.sendComment(process.getId(), action.getActionId());
            }
            screen.startActivity3(intentFactory.createIntent(action, screen.getContext()));
        }
    }

    /**
     * Shows the default ready message unless a check matches, tested in order: status -2, then
     * status 1, then type -1. Status 0 and 2 rows of a normal type get the ready message.
     */
    private void showActionStatus(ProcessActionRow a) {
        String message = SessionStore.getText("PROCESS_STATUS_READY_MSG");
        int resource = R.drawable.process_action_status_2;
        if (a.getStatus() == -2) {
            message = SessionStore.getText("PROCESS_STATUS_PENDING_MANAGER_MSG");
            resource = R.drawable.process_action_status_3;
        } else if (a.getStatus() == 1) {
            message = SessionStore.getText("PROCESS_STATUS_COMPLETED_MSG");
            resource = R.drawable.process_action_status_1;
        } else if (a.getTypeId() == -1) {
            message = SessionStore.getText("PROCESS_STATUS_NOT_READY");
            resource = R.drawable.process_action_status_0;
        }
        screen.setActionStatus(a.getDetail().getName(), message, resource);
    }

    /**
     * A pending type 4 ticket can be cancelled unless its ticket status is 13.
     */
    private boolean canCancelTicket(ProcessAction action, ProcessActionDetail detail) {
        return action.getStatus() == 2 && action.getTypeId() == 4 && detail.getTicketStatusId() != 13;
    }

    /**
     * A pending type 4 ticket counts as blocked when its ticket status is 3, 4 or 15.
     */
    private boolean isTicketBlocked(ProcessAction action, ProcessActionDetail detail) {
        return action.getStatus() == 2 && action.getTypeId() == 4 && (
                detail.getTicketStatusId() == 3 ||
                        detail.getTicketStatusId() == 4 ||
                        detail.getTicketStatusId() == 15
        );
    }

    private void onActionClick(View view) {
        // Action rows carry their ProcessActionRow in the view tag.
        ProcessActionRow action = (ProcessActionRow) view.getTag();
        openAction(action);
    }

    private void onDetailClick(View view) {
        ProcessActionRow action = (ProcessActionRow) view.getTag();
        showActionStatus(action);
    }

    /**
     * Does nothing while no process is known. The first call creates the adapter and gives it to
     * the screen; later calls only replace its data.
     */
    private void bindAdapter() {
        if (process != null) {
            ArrayList actions = buildActionList();
            if (adapter == null) {
                adapter = new ProcessActionAdapter(process, actions, this::onActionClick, this::onDetailClick);
                screen.setAdapter(adapter);
            } else {
                adapter.updateData(process, actions);
            }
        }
    }

    /**
     * Maps an action to row status 1, 0, -2 or 2. For a status 2, type 4 action: ticket 3 gives 1
     * (blocked), ticket 13 gives 2, and ticket 7 gives -2. Blocked tickets are checked first, so
     * 3, 4 and 15 never become -2. Other action statuses, such as 5, give 2.
     */
    private int getActionStatus(ProcessAction action, ProcessActionDetail detail) {
        if (action.getStatus() == 1 || isTicketBlocked(action, detail)) {
            return 1;
        } else if (action.getStatus() == 0) {
            return 0;
        } else {
            if (canCancelTicket(action, detail)) {
                return -2;
            }
            return 2;
        }
    }

    @Override
    public void onRefresh() {
        // Only shows progress; no fetch starts here.
        screen.showProgress();
    }

    @Override
    public void showMessage(String message) {
        screen.showMessage(message);
    }

    @Override
    public void restoreState(Bundle extra) {
        if (extra != null) {
            // A serialized process takes priority over the separate "identifier" extra.
            process = (com.valtevel.brasarex.beans.Process) extra.getSerializable("Process");
            processId = extra.getString("identifier", "");
            if (process != null) {
                processId = process.getId();
            }
        }
    }

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(processId)) {
            // Only the cached copy is returned here; the fresh one comes later through
            // onProcessLoaded.
            ResponseDetailProcess dp = model.fetchProcessDetail(processId);
            if (dp != null && dp.getProcess() != null)
                process = dp.getProcess();
            if (firstLoad) {
                firstLoad = false;
                bindAdapter();
            }
        }
    }

    @Override
    public void onProcessLoaded(ResponseDetailProcess data) {
        // If the response has no process, the stored process and the list stay as they were.
        if (data.getProcess() != null) {
            process = data.getProcess();
            bindAdapter();
        }
    }

    @Override
    public void errorService(HappyException exception) {
        screen.errorService(exception);
    }

    @Override
    public void finishLoading() {
        screen.finishLoading();
    }
}
