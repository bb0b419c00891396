/*
 * Gives an award to a coworker. start shows the hint and a loading message, then onRefresh
 * requests the awards the user may give that coworker. onAvailableLoaded groups them by award type
 * name and fills one adapter, created on the first load and updated after that. A tap stores the
 * award in selectedAward and asks for confirmation, confirmAssign sends it, and onSuccess clears
 * the selection; a failure ends loading and passes the error to the view.
 */
package assign;

import android.content.Intent;
import android.os.Bundle;

import adapters.AwardsAssignAdapter;

import awards.service.AwardsActionService;
import awards.service.AwardsAvailableService;

import com.valtevel.brasarex.beans.Award;
import com.valtevel.brasarex.beans.AwardType;
import com.valtevel.brasarex.dto.response.ResponseAwardsAvailable;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gives an award to a coworker: lists the awards the user may give (grouped by award type), asks
 * for confirmation of the tapped one and sends it. The coworker comes in the intent ("user_id",
 * "name").
 */
public class AwardsAssignPresenterImpl implements AwardsAssignPresenter, AwardsAssignAdapter.AwardClickListener,
        AwardsAvailableService.AvailableCallback, AwardsActionService.ActionCallback {

    private final AwardsAssignView view;
    private final String userId;
    private final String userName;
    private AwardsAssignAdapter adapter;
    /**
     * Set by onAwardClick, read by confirmAssign, cleared only by onSuccess; after a failure it
     * stays, so confirming again resends the same award.
     */
    private Award selectedAward;

    public AwardsAssignPresenterImpl(AwardsAssignView view, Intent intent) {
        this.view = view;
        this.userId = intent.getStringExtra("user_id");
        this.userName = intent.getStringExtra("name");
    }

    private ResponseLogin login() {
        return ResponseLogin.getInstance(view.getContext());
    }

    @Override
    public void start() {
        view.showSelectAwardHint(userName);
        view.showMessage(SessionStore.getText("LOADING"));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        ResponseLogin login = login();
        // Without a logged user, loading just ends: no request is sent and no error is shown.
        if (login == null) {
            view.finishLoading();
            return;
        }
        String json = UrlBuilder.buildAwardCategoriesUrl(login.getSessionId(), userId,
                ContextUtils.getAppVersionCode(view.getContext()), ContextUtils.getAppLanguage(view.getContext()));
        AwardsAvailableService.loadAvailable(json, new Bundle(), this);
    }

    @Override
    public void onAvailableLoaded(ResponseAwardsAvailable data, Bundle parameters, String rawResponse) {
        ArrayList<String> groups = new ArrayList<>();
        HashMap<String, ArrayList<Award>> awardsByGroup = new HashMap<>();
        // Groups keep the order in which they first appear, and awards without a type go in group
        // "". Example: A (type X), B (no type), C (type X) give groups [X, ""], with X holding [A,
        // C] and "" holding [B].
        for (Object item : data.getAwards()) {
            Award award = (Award) item;
            AwardType type = award.getAwardType();
            String group = type == null ? "" : type.getName();
            if (!awardsByGroup.containsKey(group)) {
                groups.add(group);
                awardsByGroup.put(group, new ArrayList<>());
            }
            awardsByGroup.get(group).add(award);
        }
        // Only the first load shows an adapter; later refreshes replace its data, so the view
        // keeps the same adapter.
        if (adapter == null) {
            adapter = new AwardsAssignAdapter(view.getContext(), groups, awardsByGroup, this);
            view.showAdapter(adapter);
        } else {
            adapter.setData(groups, awardsByGroup);
        }
        view.expandGroups(groups.size());
        view.finishLoading();
    }

    @Override
    public void onAwardClick(Award award) {
        selectedAward = award;
        view.showAssignConfirmation(award.getTitle(), userName);
    }

    @Override
    public void confirmAssign() {
        ResponseLogin login = login();
        // Nothing is sent or shown when there is no login or no award has been tapped.
        if (login == null || selectedAward == null) {
            return;
        }
        String json = UrlBuilder.assignAwardUrl(login.getSessionId(), selectedAward.getId(), userId, "",
                ContextUtils.getAppVersionCode(view.getContext()), ContextUtils.getAppLanguage(view.getContext()));
        view.showMessage(SessionStore.getText("SENDING"));
        AwardsActionService.performAction(json, this);
    }

    @Override
    public void onSuccess() {
        selectedAward = null;
        view.finishLoading();
        view.showAssignSuccess();
    }

    @Override
    public void failureCall(HappyException e) {
        // The selection is left as it is, so the user can confirm the same award again.
        view.finishLoading();
        view.errorService(e);
    }
}
