/*
 * Shows group results and opens a group's wall, either at once or after an asynchronous answer.
 * open stores the group and the current login, then asks AreaSeekerPresenter for the area, with
 * this handler as the callback. A non-null result starts WallActivity right away. A null result
 * shows a "PREPARING" loading dialog on a BaseActivity host. A later answer reaches onAreaOpened,
 * which opens the wall if an area came back and always hides the dialog. onActionDone opens the
 * wall by the stored group id, and failureCall only hides the dialog.
 */
package app.search.results;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.JoinGroupRequest;
import app.base.BaseActivity;
import app.group2.AreaCallback;
import app.group2.AreaSeekerPresenter;
import app.image.ActivityImageRequestBuilder;

import search.SearchAdapter;

public class GroupResultHandler implements SearchResultHandler, AreaCallback, JoinGroupRequest.ActionCallback {

    private Activity activity;
    private CompanyArea cArea; // last opened group, read back in onActionDone
    /**
     * Login fetched again on each open and handed to the presenter.
     */
    private ResponseLogin responseLogin;

    public GroupResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder req) {
        CompanyArea group = (CompanyArea) item;

        holder.titleView.setText(group.getName());
        holder.dateView.setVisibility(View.GONE);
        holder.detailView.setText(group.getDescription());

        req.into(holder.avatarView)
                .load(ImageUrlUtils
                        .buildImageUrl(group.getIcon(), "88x88"));

        holder.thumbnailView.setVisibility(View.GONE);
    }

    @Override
    public void open(Object item) {
        CompanyArea group = (CompanyArea) item;
        this.cArea = group;
        this.responseLogin = ResponseLogin.getInstance(activity);
        // The flags and number are passed as given. A null return means no area yet, so the wall
        // waits for onAreaOpened and the loading dialog is shown instead.
        CompanyArea area = new AreaSeekerPresenter(
                activity, responseLogin, this
        ).findArea(
                group.getId(),
                false,
                true,
                true,
                1550
        );

        if (area != null) {
            Intent i = new Intent(activity, WallActivity.class);
            i.putExtra("group", area);

            activity.startActivity(i);
        } else {
            // Only a BaseActivity host can show the dialog; other hosts show nothing while
            // waiting.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setLoadingMessage(SessionStore.getText("PREPARING"));
                ((BaseActivity) activity).showLoadingDialog();
            }
        }
    }

    @Override
    public void onAreaOpened(CompanyArea area, boolean hasIntegrity, boolean error, boolean notAllowed) {
        // The dialog is hidden even when the area is null, so an error or not-allowed answer just
        // closes it without opening anything.
        if (area != null) {
            Intent i = new Intent(activity, WallActivity.class);
            i.putExtra("group", area);
            activity.startActivity(i);
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean isGuest, Coworker coworker) {

    }

    @Override
    public void onActionDone(Bundle bundle) {
        Intent i = new Intent(activity, WallActivity.class);
        // Relies on open having stored a group first. The wall gets only the id here, under
        // "group_id", not the whole area.
        i.putExtra("group_id", cArea.getId());
        activity.startActivity(i);
        ((BaseActivity) activity).hideLoadingDialog();
    }

    /**
     * Only closes the loading dialog; no message is shown to the user.
     */
    @Override
    public void failureCall(HappyException happyException) {
        ((BaseActivity) activity).hideLoadingDialog();
    }
}
