/*
 * Shows the popup on an Activity, which must be a BaseActivity because the list, dialog, loading
 * and error calls cast it. showOptionsList and showOptionsWithFlag pass OptionRequests to a
 * PopupPresenter built with this screen, and the presenter calls back showPopupOptions. List taps
 * and the single-option shortcut return through onOptionSelected.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.popup2.PopupOptionType;

import java.util.ArrayList;

public class PopupScreen implements PopupHost {

    private final Activity activity;
    private final View anchorView;

    private final PopupView presenter;

    public PopupScreen(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        presenter = new PopupPresenter(this);
    }

    private void showListPopup(ArrayList<PopupOption> options, boolean optionDelete) {
        // The listener reads from the same list that is shown, so position indexes straight into
        // it.
        AdapterView.OnItemClickListener listener = (parent, view, position, id) -> onListItemClick(options, parent, view, position, id);
        DialogHelper.showPopupList(((BaseActivity) activity), anchorView, options, "", 225, optionDelete, listener);
    }

    private void onListItemClick(ArrayList<PopupOption> options, AdapterView parent, View view, int position, long id) {
        Object object = options.get(position);
        if (object instanceof PopupOption) {
            presenter.onOptionSelected((PopupOption) object);
        }
    }

    @Override
    public void showPopupOptions(ArrayList<PopupOption> popupOptions, boolean optionDelete) {
        // An empty list shows nothing, and a single non-favourite option is selected at once with
        // no popup. A lone favourite, or two or more options, opens the list anchored to
        // anchorView.
        if (!popupOptions.isEmpty()) {
            if (popupOptions.size() == 1) {
                Object object = popupOptions.get(0);
                if (object instanceof PopupOption && ((PopupOption) object).getType() == PopupOptionType.OPTION_FAVOURITE) {
                    showListPopup(popupOptions, optionDelete);
                } else {
                    presenter.onOptionSelected(popupOptions.get(0));
                }
            } else {
                showListPopup(popupOptions, optionDelete);
            }
        }
    }

    @Override
    public void openReport(Uri uri) {
        if (uri != null) {
            // The report screen receives the screenshot Uri as a string extra, and a null Uri
            // opens nothing.
            Intent logIntent = new Intent(getActivity(), AddTicketActivity.class);
            logIntent.putExtra("uri", uri.toString());
            logIntent.putExtra("type", 6);
            activity.startActivity(logIntent);
        }
    }

    @Override
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // Confirm and cancel labels come from SessionStore texts, and the listener is handed to
        // DialogHelper.
        DialogHelper.showConfirmWithCancel(((BaseActivity) activity), title, message, SessionStore.getText("CONFIRM"), SessionStore.getText("CANCEL"), listener);
    }

    @Override
    public void showLoading(String message) {
        // The message is set before the loading dialog is shown.
        if (this.activity != null) {
            ((BaseActivity) activity).setLoadingMessage(message);
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages are shown as loading text, the same as showLoading.
        showLoading(message);
    }

    @Override
    public void errorService(HappyException error) {
        if (this.activity != null) {
            ((BaseActivity) activity).handleError(error);
        }
    }

    @Override
    public void finishLoading() {
        if (this.activity != null) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        // The Activity also serves as the Context, which PopupPresenter passes to
        // OptionRequestSender.
        return activity;
    }

    public void showOptionsList(ArrayList<OptionRequest> options) {
        presenter.showOptions(options, false);
    }

    /**
     * showDelete is forwarded to the host's list as its delete flag, while showOptionsList always
     * passes false.
     */
    public void showOptionsWithFlag(ArrayList<OptionRequest> options, boolean showDelete) {
        presenter.showOptions(options, showDelete);
    }
}
