/*
 * Connects a PopupHost screen with an OptionSender. showOptions stores the OptionRequest list and
 * turns it into PopupOptions for the host, and onOptionSelected maps the chosen PopupOption back
 * to its request. Block, silence, unblock and unmute first ask for confirmation and then send a
 * status request, while reports take a screenshot and open a report screen. Any other type calls
 * the request's callback directly. Messages, results, errors and the end of loading come back from
 * the sender through the PopupView methods and go on to the host or to the request's callback.
 */
package app.popup;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.popup2.PopupOptionRegistry;
import app.popup2.PopupOptionType;

public class PopupPresenter implements PopupView {

    private final PopupHost host;
    private final OptionSender sender;

    /**
     * Only showOptions sets this list, and findOption iterates it, so showOptions must run before
     * any selection or request result arrives.
     */
    private ArrayList<OptionRequest> options;

    public PopupPresenter(PopupHost host) {
        this.host = host;
        this.sender = new OptionRequestSender(host.getContext());
        // The sender reports back to this presenter, so its results reach onRequestResult and the
        // host.
        this.sender.setView(this);
    }

    private void sendOptionRequest(String userId, int status, OptionRequest option) {
        sender.sendRequest(userId, status, option.getType());
    }

    private OptionRequest findOption(PopupOptionType type, String id) {
        for (OptionRequest option : options) {
            // Returns the first request with the same type whose key equals id, while an empty or
            // null id matches the first request of that type whatever its key; e.g. with two
            // OPTION_BLOCK entries keyed "a" and "b", id "b" finds the second and id "" finds the
            // first.
            if (type == option.getType() && (TextUtils.isEmpty(id) || option.getKey().equals(id))) {
                return option;
            }
        }
        return null;
    }

    /**
     * Unblock and unmute both send status 0, silence sends 1 and block sends 2.
     */
    private void confirmUnblock(String id, OptionRequest option, DialogInterface dialog, int which) {
        sendOptionRequest(id, 0, option);
    }

    private void confirmSilence(String id, OptionRequest option, DialogInterface dialog, int which) {
        sendOptionRequest(id, 1, option);
    }

    private void confirmBlock(String id, OptionRequest option, DialogInterface dialog, int which) {
        sendOptionRequest(id, 2, option);
    }

    private void invokeCallback(Bundle response, OptionRequest option) {
        BundleCallback callback = option.getCallback();
        // Requests built without a callback are skipped without any notice.
        if (callback != null) {
            callback.onResult(response);
        }
    }

    @Override
    public void onRequestResult(Bundle bundle) {
        PopupOptionType type = (PopupOptionType) bundle.getSerializable("option_type");
        // Matching uses only option_type with an empty id, so when several requests share a type
        // the first one gets the result.
        OptionRequest option = findOption(type, "");
        if (option != null) {
            invokeCallback(bundle, option);
        }
    }

    @Override
    public void showMessage(String message) {
        host.showLoading(message);
    }

    @Override
    public void showOptions(ArrayList<OptionRequest> options, boolean optionDelete) {
        this.options = options;
        ArrayList<PopupOption> popupOptions = new ArrayList<>();
        PopupOptionRegistry registry = new PopupOptionRegistry();
        for (OptionRequest option : options) {
            // Entries without an explicit option are looked up by type, and a type the registry
            // cannot supply is left out of the shown list while staying in options.
            if (option.getOption() == null) {
                PopupOption po = registry.getPopupOption(option.getType());
                if (po != null) {
                    popupOptions.add(po);
                }
            } else {
                popupOptions.add(option.getOption());
            }
        }
        host.showPopupOptions(popupOptions, optionDelete);
    }

    @Override
    public void onOptionSelected(PopupOption option) {
        // A selection that matches no stored request is ignored.
        OptionRequest opt = findOption(option.getType(), option.getId());
        if (opt != null) {
            if (PopupOptionType.OPTION_UNBLOCK == option.getType() || PopupOptionType.OPTION_UNMUTE == option.getType()) {
                // The request's Bundle must carry user_name_block and user_id_block: the name
                // fills the message placeholder and the id is captured for the request sent on
                // confirmation.
                Bundle bundle = opt.getBundle();
                String userName = bundle.getString("user_name_block");
                String userId = bundle.getString("user_id_block");

                String title;
                String message;
                if (PopupOptionType.OPTION_UNMUTE == option.getType()) {
                    title = SessionStore.getText("UNMUTE_USER");
                    message = SessionStore.getText("CONFIRM_MSG_UNMUTE_USER");
                } else {
                    title = SessionStore.getText("UNBLOCK");
                    message = SessionStore.getText("CONFIRM_MSG_UNBLOCK_USER");
                }
                // The request is sent only when the dialog calls the listener, using the userId
                // and opt captured at selection time.
                host.showConfirmDialog(title, CommonUtils.replacePlaceholderX(message, userName), (dialog, which) -> confirmUnblock(userId, opt, dialog, which));
            } else if (PopupOptionType.OPTION_SILENCE == option.getType()) {
                Bundle bundle = opt.getBundle();
                String userName = bundle.getString("user_name_block");
                String userId = bundle.getString("user_id_block");
                host.showConfirmDialog(SessionStore.getText("OPTION_SILENCE_USER"), CommonUtils.replacePlaceholderX(SessionStore.getText("CONFIRM_MSG_SILENCE_USER"), userName), (dialog, which) -> confirmSilence(userId, opt, dialog, which));
            } else if (PopupOptionType.OPTION_BLOCK == option.getType()) {
                Bundle bundle = opt.getBundle();
                String userName = bundle.getString("user_name_block");
                String userId = bundle.getString("user_id_block");
                host.showConfirmDialog(SessionStore.getText("OPTION_BLOCK_USER"), CommonUtils.replacePlaceholderX(SessionStore.getText("CONFIRM_MSG_BLOCK_USER"), userName), (dialog, which) -> confirmBlock(userId, opt, dialog, which));
            } else if (PopupOptionType.OPTION_REPORT == option.getType() || PopupOptionType.OPTION_REPORT_USER == option.getType()) {
                // Takes a screenshot Uri from the host activity, and openReport does nothing if it
                // is null.
                Uri uri = ContextUtils.takeScreenshot(host.getActivity(), "report");
                host.openReport(uri);
            } else {
                /*other available options, just invoke callback*/
                invokeCallback(opt.getBundle(), opt);
            }
        }
    }

    @Override
    public void errorService(HappyException error) {
        host.errorService(error);
    }

    @Override
    public void finishLoading() {
        host.finishLoading();
    }
}
