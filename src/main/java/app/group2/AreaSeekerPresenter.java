/*
 * Resolves a company area from an identifier and reports it to an AreaCallback: first from the
 * login's company, then from personal-groups JSON cached in DbHelper, otherwise by fetching the
 * groups from the server. Each request packs its identifier, type and openChat/openArea/showError
 * flags into a Bundle that the matching callback unpacks, so results carry the flags they were
 * requested with. If showError is set and nothing matches, it fetches the company area and, for a
 * personal non-individual one, asks the user to confirm a join request. Requests that show
 * progress replace the shared progressDialog, which callbacks dismiss only while the activity is
 * alive.
 */
package app.group2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.JoinGroupRequest;
import app.api.requests.CompanyAreaRequest;
import app.api.requests.PersonalGroupsCall;

import app.base.BaseActivity;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.dialogs.DialogHelper;

import app.publish.PublicationAudience;

import java.util.ArrayList;

public class AreaSeekerPresenter implements PersonalGroupsCall.PersonalGroupsCallback, JoinGroupRequest.ActionCallback, CompanyAreaRequest.CompanyAreaCallback {
    /**
     * When non-null, onGroupsLoaded reports the match through onCoworkerSelected instead of
     * onAreaOpened.
     */
    private Coworker coworker;
    /**
     * Shared by requestArea and requestGroup; each overwrites it with a new dialog, and the
     * callbacks dismiss whichever one is current.
     */
    private ProgressDialog progressDialog;
    private AreaCallback listener;
    private Activity activity;
    /**
     * Key-value store holding the raw personal-groups JSON per user id.
     */
    private DbHelper areaManager;
    /**
     * Supplies the session id and user id for every URL and cache key; replaceable through
     * setLogin.
     */
    private ResponseLogin login;

    /**
     * The activity must be a BaseActivity, because every progress and dialog step casts it; the
     * DbHelper obtained here serves all cache reads and writes.
     */
    public AreaSeekerPresenter(Activity activity, ResponseLogin login, AreaCallback areaCallback) {
        this.listener = areaCallback;
        this.activity = activity;
        this.areaManager = DbHelper.getInstance(activity);
        this.login = login;
    }


    /**
     * Fetches a single company area by identifier, answered in onCompanyAreaLoaded. It shows no
     * dialog of its own: onGroupsLoaded calls it while the groups dialog is still up, and
     * onCompanyAreaLoaded dismisses that one.
     */
    private void requestCompanyArea(String identifier, boolean openChat, boolean openArea, boolean showError) {
        String buildChatUrl = UrlBuilder.buildChatUrl(this.login.getSessionId(), identifier, ContextUtils.getAppVersionCode(this.activity), ContextUtils.getAppLanguage(this.activity));
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read back with getString, which works because the value
        // is a String.
        bundle.putSerializable("identifier", identifier);
        bundle.putBoolean("open_chat", openChat);
        bundle.putBoolean("open_area", openArea);
        bundle.putBoolean("show_error", showError);
        CompanyAreaRequest.fetchCompanyArea(buildChatUrl, bundle, this);
    }

    /**
     * Fetches all personal groups; the identifier is not part of the URL, only of the Bundle, so
     * onGroupsLoaded can search the reply for it.
     */
    private void requestArea(String identifier, boolean openChat, boolean openArea, boolean showError, int type, boolean showProgress) {
        String buildAreaUrl = UrlBuilder.buildAreaUrl(this.login.getSessionId(), ContextUtils.getAppVersionCode(this.activity), ContextUtils.getAppLanguage(this.activity));
        // No dialog for a dead activity or when showProgress is false; it is made non-cancelable
        // so the user waits for the reply.
        if (((BaseActivity) this.activity).isActivityAlive() && showProgress) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage(SessionStore.getText("LOADING"));
            this.progressDialog.show();
            this.progressDialog.setCancelable(false);
        }
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        bundle.putInt("type", type);
        bundle.putBoolean("open_chat", openChat);
        bundle.putBoolean("open_area", openArea);
        bundle.putBoolean("show_error", showError);
        PersonalGroupsCall.fetch(buildAreaUrl, bundle, this);
    }

    /**
     * Returns the first group whose id equals id, or null for no groups or no match.
     */
    private CompanyArea findAreaById(String id, ResponsePersonalGroups responsePersonalGroups) {
        CompanyArea companyArea = null;
        if (responsePersonalGroups != null) {
            for (int i = 0; i < responsePersonalGroups.getGroups().size() && companyArea == null; i++) {
                CompanyArea companyArea2 = (CompanyArea) responsePersonalGroups.getGroups().get(i);
                if (companyArea2.getId().equals(id)) companyArea = companyArea2;
            }
        }
        return companyArea;
    }

    /**
     * Same scan as findAreaById but matching getUserId(); stops at the first hit and returns null
     * for a null response or no match.
     */
    private CompanyArea findAreaByUserId(String userId, ResponsePersonalGroups responsePersonalGroups) {
        CompanyArea companyArea = null;
        if (responsePersonalGroups != null) {
            for (int i = 0; i < responsePersonalGroups.getGroups().size() && companyArea == null; i++) {
                CompanyArea companyArea2 = (CompanyArea) responsePersonalGroups.getGroups().get(i);
                if (companyArea2.getUserId().equals(userId)) companyArea = companyArea2;
            }
        }
        return companyArea;
    }

    /**
     * Walks the area tree: an area with sub-areas is only descended into, its own categories
     * ignored; an interactive leaf adds one PublicationAudience per category whose type equals
     * categoryType and that is interactive. Example: a leaf with categories of type 3
     * (interactive), 3 (not interactive) and 5 (interactive), asked for 3, adds one entry.
     */
    private ArrayList collectInteractiveCategories(ArrayList areas, int categoryType) {
        ArrayList audiences = new ArrayList();
        for (CompanyArea companyArea : (ArrayList<CompanyArea>) areas) {
            if (companyArea.getAreas().size() > 0) {
                audiences.addAll(collectInteractiveCategories(companyArea.getAreas(), categoryType));
            } else if (companyArea.isInteractiveEnabled()) {
                ArrayList categories = companyArea.getCategories();
                for (int i = 0; i < categories.size(); i++) {
                    Category category = (Category) categories.get(i);
                    if (category.getType() == categoryType && category.isInteractiveEnabled()) {
                        audiences.add(new PublicationAudience(companyArea, category));
                    }
                }
            }
        }
        return audiences;
    }

    /**
     * True once a category of the given type with interactive enabled is found; the loop stops at
     * that first hit, and an empty list gives false.
     */
    private boolean hasInteractiveCategory(CompanyArea companyArea, int categoryType) {
        ArrayList categories = companyArea.getCategories();
        boolean categoryFound = false;
        for (int i = 0; i < categories.size() && !categoryFound; i++) {
            Category category = (Category) categories.get(i);
            if (category.getType() == categoryType && category.isInteractiveEnabled()) {
                categoryFound = true;
            }
        }
        return categoryFound;
    }

    /**
     * Sends the join request for companyArea, answered by onActionDone or failureCall. Unlike
     * requestArea, progress is shown whenever the activity is alive, with no flag to turn it off.
     */
    private void requestGroup(String identifier, boolean openChat, boolean openArea, boolean showError, CompanyArea companyArea) {
        String buildJoinUrl = UrlBuilder.buildJoinUrl(this.login.getSessionId(), identifier, this.login.getId(), ContextUtils.getAppVersionCode(this.activity), ContextUtils.getAppLanguage(this.activity));
        if (((BaseActivity) this.activity).isActivityAlive()) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setMessage(SessionStore.getText("PROGRESS_JOIN"));
            this.progressDialog.show();
            this.progressDialog.setCancelable(false);
        }
        Bundle bundle = new Bundle();
        // The area itself travels in the Bundle so onActionDone can hand it to the listener
        // without another lookup.
        bundle.putSerializable("group", companyArea);
        bundle.putBoolean("open_chat", openChat);
        bundle.putBoolean("open_area", openArea);
        bundle.putBoolean("show_error", showError);
        JoinGroupRequest.request(buildJoinUrl, bundle, this);
    }

    /**
     * Same tree walk as collectInteractiveCategories, but adds the leaf area itself, once, when it
     * is interactive and has at least one interactive category of areaType; areas with sub-areas
     * are never added themselves.
     */
    private ArrayList collectJoinableAreas(ArrayList areas, int areaType) {
        ArrayList joinableAreas = new ArrayList();
        for (CompanyArea companyArea : (ArrayList<CompanyArea>) areas) {
            if (companyArea.getAreas().size() > 0) {
                joinableAreas.addAll(collectJoinableAreas(companyArea.getAreas(), areaType));
            } else if (companyArea.isInteractiveEnabled() && hasInteractiveCategory(companyArea, areaType)) {
                joinableAreas.add(companyArea);
            }
        }
        return joinableAreas;
    }

    @Override
    public void onCompanyAreaLoaded(CompanyArea companyArea, Bundle bundle) {
        String identifier = bundle.getString("identifier");
        boolean openChat = bundle.getBoolean("open_chat");
        boolean openArea = bundle.getBoolean("open_area");
        boolean showError = bundle.getBoolean("show_error");
        // A missing, non-personal or individual area is not offered for joining, so the listener
        // gets a null area with the original flags.
        if (companyArea == null || !companyArea.isPersonal() || companyArea.isIndividual()) {
            if (this.listener != null) this.listener.onAreaOpened(null, openChat, openArea, showError);
        } else {
            // Asks before joining: JOIN starts requestGroup, CANCEL reports a null area with
            // showError forced to false.
            DialogHelper.showMessageDialog((BaseActivity) this.activity, companyArea.getName(), SessionStore.getText("MSG_CONFIRM_JOIN_GROUP"), companyArea.getIcon(), SessionStore.getText("JOIN"), SessionStore.getText("CANCEL"), CommonUtils.accentColor, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AreaSeekerPresenter.joinAreaAndNotify(AreaSeekerPresenter.this, identifier, openChat, openArea, showError, companyArea);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AreaSeekerPresenter.getListener(AreaSeekerPresenter.this) != null) {
                        AreaSeekerPresenter.getListener(AreaSeekerPresenter.this).onAreaOpened(null, openChat, openArea, false);
                    }
                }
            }, true);
        }
        // Dismisses the groups dialog that onGroupsLoaded kept up for this follow-up request, on
        // both branches.
        if (((BaseActivity) this.activity).isActivityAlive() && this.progressDialog != null && this.progressDialog.isShowing()) this.progressDialog.dismiss();
    }

    /**
     * Used by the JOIN button's listener; it only starts requestGroup, and the listener hears the
     * result later in onActionDone.
     */
    static void joinAreaAndNotify(AreaSeekerPresenter seeker, String identifier, boolean openChat, boolean openArea, boolean showError, CompanyArea companyArea) {
        seeker.requestGroup(identifier, openChat, openArea, showError, companyArea);
    }
    /**
     * Lets the CANCEL button's listener read the current listener at click time.
     */
    static AreaCallback getListener(AreaSeekerPresenter seeker) {
        return seeker.listener;
    }

    @Override
    public void onActionDone(Bundle bundle) {
        // Join succeeded: reports the joined area from the Bundle with the flags of the original
        // request, then closes the join dialog.
        if (this.listener != null) this.listener.onAreaOpened((CompanyArea) bundle.getSerializable("group"), bundle.getBoolean("open_chat"), bundle.getBoolean("open_area"), bundle.getBoolean("show_error"));
        if (((BaseActivity) this.activity).isActivityAlive() && this.progressDialog != null && this.progressDialog.isShowing()) this.progressDialog.dismiss();
    }

    @Override
    public void failureCall(HappyException happyException) {
        // Only the progress dialog is closed; the listener gets no call for a failed request.
        if (((BaseActivity) this.activity).isActivityAlive() && this.progressDialog != null && this.progressDialog.isShowing()) this.progressDialog.dismiss();
    }

    /**
     * Public entry to collectInteractiveCategories; companyAreas must hold CompanyArea items,
     * since the walk casts each one.
     */
    public ArrayList getInteractiveAreas(ArrayList companyAreas, int type) {
        return collectInteractiveCategories(companyAreas, type);
    }

    public ArrayList getJoinableAreas(ArrayList companyAreas, int type) {
        return collectJoinableAreas(companyAreas, type);
    }

    /**
     * Zero returns null with no lookup. Otherwise it matches by area id (type 1550) with progress
     * shown; on a local miss it returns null and the result arrives later through onAreaOpened,
     * because showError is false and onGroupsLoaded then never takes the company-area branch.
     */
    public CompanyArea getAreaByType(int areaId) {
        if (areaId != 0) return findAreaOrRequest(String.valueOf(areaId), false, false, false, 1550, true);
        return null;
    }

    /**
     * Like findAreaOrRequest but without a progress dialog.
     */
    public CompanyArea findArea(String identifier, boolean openChat, boolean openArea, boolean showError, int type) {
        return findAreaOrRequest(identifier, openChat, openArea, showError, type, false);
    }

    /**
     * Returns a local match at once; on a miss it returns null and starts a server fetch whose
     * result reaches the listener asynchronously.
     */
    public CompanyArea findAreaOrRequest(String identifier, boolean openChat, boolean openArea, boolean showError, int type, boolean showProgress) {
        CompanyArea companyArea = findAreaLocally(identifier, type);
        if (companyArea == null) requestArea(identifier, openChat, openArea, showError, type, showProgress);
        return companyArea;
    }

    /**
     * Checks the login's company areas first and reads the cached JSON only on a miss. No cache
     * entry or unparsable JSON gives null, the parse error being logged rather than thrown.
     */
    public CompanyArea findAreaLocally(String identifier, int type) {
        CompanyArea areaById = this.login.getCompany().getAreaById(identifier);
        if (areaById == null) {
            String value = areaManager.getValue(CacheKeys.personalGroupsKey(this.login.getId()));
            // areaById is null here, so nothing cached means null.
            if (value == null) return areaById;
            ResponsePersonalGroups responsePersonalGroups;
            try {
                responsePersonalGroups = JsonResponseParser.parseGroups(value);
            } catch (HappyException e) {
                Logger.error("SeekerGroup", "json parse", e);
                responsePersonalGroups = null;
            }
            // type 1550 matches cached groups by area id, any other type by user id
            return type == 1550 ? findAreaById(identifier, responsePersonalGroups) : findAreaByUserId(identifier, responsePersonalGroups);
        }
        return areaById;
    }

    /**
     * Skips the local lookup and always fetches from the server with a progress dialog.
     */
    public void requestAreaForced(String identifier, boolean openChat, boolean openArea, boolean showError, int type) {
        requestArea(identifier, openChat, openArea, showError, type, true);
    }

    /**
     * Later URLs and cache keys use the new login's session id and user id; requests already sent
     * keep the old values.
     */
    public void setLogin(ResponseLogin responseLogin) {
        this.login = responseLogin;
    }

    @Override
    public void onGroupsLoaded(ResponsePersonalGroups responsePersonalGroups, Bundle bundle, String json) {
        String identifier = bundle.getString("identifier");
        int type = bundle.getInt("type");
        boolean openChat = bundle.getBoolean("open_chat");
        boolean openArea = bundle.getBoolean("open_area");
        boolean showError = bundle.getBoolean("show_error");
        if (responsePersonalGroups != null) {
            // The raw JSON is cached under the user's key only when a parsed response came back,
            // so findAreaLocally can reuse it without a fetch.
            areaManager.putValue(CacheKeys.personalGroupsKey(this.login.getId()), json);
        }
        // Same id versus user-id rule as findAreaLocally.
        CompanyArea findAreaById = type == 1550 ? findAreaById(identifier, responsePersonalGroups) : findAreaByUserId(identifier, responsePersonalGroups);
        // Cleared when a follow-up request is sent, so the dialog stays up until
        // onCompanyAreaLoaded dismisses it.
        boolean isCompleted = true;
        // With no listener nothing is reported, but the dialog is still dismissed below.
        if (this.listener == null) {
        } else if (this.coworker == null) {
            // A null match is still reported when showError is false. Example: showError true,
            // type 1550 and no group with id "42" sends requestCompanyArea("42", ...) instead.
            if (!showError || findAreaById != null) {
                this.listener.onAreaOpened(findAreaById, openChat, openArea, showError);
            } else {
                isCompleted = false;
                requestCompanyArea(identifier, openChat, openArea, showError);
            }
        } else {
            this.listener.onCoworkerSelected(findAreaById, openChat, this.coworker);
        }
        // Reads as: activity alive, dialog present and showing.
        if (!(!((BaseActivity) this.activity).isActivityAlive() || this.progressDialog == null || !this.progressDialog.isShowing())) {
            if (isCompleted) this.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(HappyException happyException) {
        // Any fetch error only closes the progress dialog.
        failureCall(happyException);
    }
    public AreaSeekerPresenter() {
        super();
    }
}
