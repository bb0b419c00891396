/*
 * Share menu that builds a universal link and shows up to four actions: copy link, share in this
 * app, share outside and send document. The constructor shows the menu at once, as a dialog when
 * pIsWeb is true or else as a popup anchored to a view. Share outside appears only when text is
 * non-empty, and send document only when a document handler was given. Copy, in-app and outside
 * sharing all send the text when it is non-empty and the generated URL otherwise. Only the in-app
 * share reports back, through the optional ShareDoneListener.
 */
package app.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.base.BaseActivity;
import app.popup.OptionRequest;
import app.popup.PopupScreen;
import app.popup2.PopupOptionType;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DialogPopupOption;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.ui.share.ShareActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.PopupDialogBuilder;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;

public class SharePopup extends LinearLayout {

    /**
     * Must be a BaseActivity, since the dialog path and shareInApp cast it.
     */
    private Context context;
    private String entityId;
    private String subject;
    private String text;
    private View anchorView;
    private String linkId;

    /**
     * Null unless setOnShareListener is called; it is read only when an in-app share result
     * arrives, so setting it after construction still works.
     */
    private ShareDoneListener shareListener;
    /**
     * Stays null with the first constructor, which hides the send-document option.
     */
    private ShareDocumentListener documentHandler = null;
    /**
     * Filled by buildUrl before any option is shown, so each action can rely on it.
     */
    private String generatedUrl;

    /**
     * The menu is shown inside the constructor, so every field it reads is assigned first.
     */
    public SharePopup(Context pContext, View pAnchorView, String pEventId, String pSubject, String pText, String linkId, boolean pIsWeb) {
        super(pContext);
        this.context = pContext;
        this.anchorView = pAnchorView;
        this.entityId = pEventId;
        this.subject = pSubject;
        this.text = pText;
        this.linkId = linkId;
        if (pIsWeb) {
            showShareDialog();
        } else {
            showShareOptions();
        }
    }

    /**
     * Same as the other constructor, but the handler is stored before the menu is built so the
     * send-document option is included.
     */
    public SharePopup(Context pContext, View pAnchorView, String pEventId, String pSubject, String pText,
                      ShareDocumentListener pDocumentHandler, String linkId, boolean pIsWeb) {
        super(pContext);
        this.context = pContext;
        this.anchorView = pAnchorView;
        this.entityId = pEventId;
        this.subject = pSubject;
        this.text = pText;
        this.linkId = linkId;
        this.documentHandler = pDocumentHandler;
        if (pIsWeb) {
            showShareDialog();
        } else {
            showShareOptions();
        }
    }

    /**
     * UniversalLink combines a fixed base with entityId and linkId; the result is cached for every
     * action.
     */
    private void buildUrl() {
        final UniversalLink universalLink = new UniversalLink("https://share.example",
                this.entityId, this.linkId);
        this.generatedUrl = universalLink.getGeneratedUrl();
    }

    /**
     * Dialog form: copy and in-app share always, then share outside and document when their
     * conditions hold, giving two to four entries in that order.
     */
    private void showShareDialog() {
        buildUrl();
        final ArrayList<DialogPopupOption> options = new ArrayList<>();

        options.add(new DialogPopupOption(R.drawable.ic_copy_icon, Localizer.getText("SHARE_COPY_LINK"), AppColors.accentColor, this::onCopyLinkClicked));
        options.add(new DialogPopupOption(R.drawable.wallcell_icon_share, Localizer.getText("SHARE_IN_APP") + " " +
                context.getString(R.string.app_name), AppColors.accentColor, this::onShareInAppClicked));
        if (!TextUtils.isEmpty(this.text)) {
            options.add(new DialogPopupOption(R.drawable.ic_external_link, Localizer.getText("SHARE_OUT"), AppColors.accentColor, this::onShareOutClicked));
        }
        if (this.documentHandler != null) {
            options.add(new DialogPopupOption(R.drawable.profile_icon_mail, Localizer.getText("SHARE_DOCUMENT"), AppColors.accentColor, this::onShareDocumentClicked));
        }
        // The cast fails unless the context is a BaseActivity.
        new PopupDialogBuilder((BaseActivity) this.context, Localizer.getText("SHARE_BUTTON_CAPITALIZE"), "",
                options, true, false, false).show();

    }

    /**
     * Popup form with the same options and conditions as the dialog, each carrying a descriptive
     * line.
     */
    private void showShareOptions() {
        buildUrl();

        // With non-empty text the public notice is appended, for example the sharing info followed
        // by a space and the public info; the in-app option gets an empty description instead.
        String sharingInfo = Localizer.getText("SHARING_INFO");
        if (!TextUtils.isEmpty(text)) {
            sharingInfo = sharingInfo + " " + Localizer.getText("SHARING_PUBLIC_INFO");
        }
        ArrayList<OptionRequest> options = new ArrayList<>();
        options.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_SHARE_LINK, "", Localizer.getText("SHARE_COPY_LINK"),
                String.valueOf(R.drawable.ic_copy_icon), AppColors.accentColor, 25, sharingInfo), PopupOptionType.OPTION_SHARE_LINK, null, this::onCopyLinkResult));
        options.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_SHARE_IN,
                "", Localizer.getText("SHARE_IN_APP") + " " + context.getString(R.string.app_name),
                String.valueOf(R.drawable.wallcell_icon_share), AppColors.accentColor, 25, ""), PopupOptionType.OPTION_SHARE_IN, null, this::onShareInAppResult));

        if (!TextUtils.isEmpty(this.text)) {
            options.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_SHARE_OUT, "", Localizer.getText("SHARE_OUT"),
                    String.valueOf(R.drawable.ic_external_link), AppColors.accentColor, 25, sharingInfo), PopupOptionType.OPTION_SHARE_OUT, null, this::onShareOutResult));
        }
        if (this.documentHandler != null) {
            options.add(new OptionRequest(new PopupOption(PopupOptionType.OPTION_SHARE_DOCUMENT, "", Localizer.getText("SHARE_DOCUMENT"),
                    String.valueOf(R.drawable.profile_icon_mail), AppColors.accentColor, 25, sharingInfo), PopupOptionType.OPTION_SHARE_DOCUMENT, null, this::onShareDocumentResult));
        }
        this.showPopup(options, anchorView);

    }

    /**
     * Click handlers for the dialog form; the View argument is ignored.
     */
    private void onCopyLinkClicked(View v) {
        copyLink();
    }

    private void onShareInAppClicked(View v) {
        shareInApp();
    }

    private void onShareOutClicked(View v) {
        shareOut();
    }

    private void onShareDocumentClicked(View v) {
        shareDocument();
    }

    /**
     * Result handlers for the popup form; the Bundle argument is ignored, so both forms run the
     * same actions.
     */
    private void onCopyLinkResult(Bundle data) {
        copyLink();
    }

    private void onShareInAppResult(Bundle data) {
        shareInApp();
    }

    private void onShareOutResult(Bundle data) {
        shareOut();
    }

    private void onShareDocumentResult(Bundle data) {
        shareDocument();
    }

    /**
     * Copies the text when non-empty, else the generated URL, and confirms with a short toast.
     */
    private void copyLink() {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip;
        if (TextUtils.isEmpty(this.text)) {
            clip = ClipData.newPlainText(Localizer.getText("SHARE_COPY_LINK"), generatedUrl);
        } else {
            clip = ClipData.newPlainText(Localizer.getText("SHARE_COPY_LINK"), this.text);
        }
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, Localizer.getText("COPY_LINK"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reachable only through the document option, which exists only when documentHandler is
     * non-null.
     */
    private void shareDocument() {
        this.documentHandler.sendDocument(this.linkId);
    }

    /**
     * Opens the app's own ShareActivity with an ACTION_SEND intent carrying the subject and the
     * text, or the URL when the text is empty, then waits for its result.
     */
    private void shareInApp() {
        Intent intent = new Intent(this.context, ShareActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra("share_type", "text/plain");
        intent.putExtra("share_open_destination", true);
        intent.putExtra(Intent.EXTRA_SUBJECT, this.subject);
        if (!TextUtils.isEmpty(this.text)) {
            intent.putExtra(Intent.EXTRA_TEXT, this.text);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, generatedUrl);
        }
        ((BaseActivity) this.context).launchForResult(intent, result -> handleShareResult((ActivityResult) result));
    }

    /**
     * Hands the subject and the text, or the URL when the text is empty, to DimenUtils.shareText.
     */
    private void shareOut() {
        if (!TextUtils.isEmpty(this.text)) {
            DimenUtils.shareText(this.context, this.subject, this.text);
        } else {
            DimenUtils.shareText(this.context, this.subject, generatedUrl);
        }
    }

    /**
     * Only result code 145 counts as success; any other code, and a missing listener, lead to no
     * callback.
     */
    private void handleShareResult(ActivityResult data) {
        if (data.getResultCode() == 145) {
            if (this.shareListener != null) {
                this.shareListener.onShareSucceeded();
            }
        }
    }

    /**
     * getContext returns the context given to super, which must be an Activity for this cast.
     */
    private void showPopup(ArrayList<OptionRequest> pOptions, final View pView) {
        final Activity at = (Activity) getContext();
        PopupScreen popup = new PopupScreen(at, pView);
        popup.showOptionsList(pOptions);
    }

    public void setOnShareListener(ShareDoneListener listener) {
        this.shareListener = listener;
    }

    /**
     * Supplied through the second constructor; receives the linkId when the user picks the
     * document option.
     */
    public interface ShareDocumentListener {
        void sendDocument(String linkId);
    }
}
