/*
 * Lists what a group chat screen offers beyond BaseView: list items and selection, message actions
 * such as copy, share, forward and edit, drafts, search, menus, dialogs, toasts, upload progress
 * and navigation. ChatView.attachGroupView takes an implementation of it together with a Bundle of
 * arguments, and getFragment returns the Fragment behind it. Several methods take or return raw
 * ArrayList values, so callers must know the element types themselves.
 */
package app.chat;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.BaseView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.coroutines2.AutoplayState;

public interface GroupChatView extends BaseView {
    void onDone();

    void hideSearch();

    void onLoaded(String error);

    void setTitleRes(int title);

    void dismiss();

    void setColor2(int color);

    void shareMessage(MsgChat message);

    void selectPosition(int pos);

    void copyText(String text);

    void copyMessage(MsgChat message);

    void reset();

    void editMessage(String text, MsgChat message, boolean hasDraft);

    void showDocument(Document document);

    void openProfile(Coworker item);

    ClipboardManager getClipboardManager();

    void onRefresh();

    void showArea(CompanyArea area);

    void clear();

    void setEnabled(boolean enable);

    void showVideocall(String url, String areaId, String meetingRoom);

    void onReady();

    void clearAll();

    void setCallback(ChatAdapter callback);

    void errorService(HappyException e);

    void setAutoplayState(AutoplayState autoplay);

    void showToast(String title, String text);

    void showSelection(ArrayList selected);

    ArrayList getItems();

    void setListener(ChatAdapter adapter);

    void clearState();

    void showDraft(Draft draft);

    void forwardMessage(MsgChat item);

    String getText();

    boolean isAtBottom();

    void addSelected(ArrayList vcards);

    void setItems(ArrayList collection);

    /**
     * apply is the click listener handed to the confirmation dialog.
     */
    void showConfirm(String title, String message, DialogInterface.OnClickListener apply);

    void showMessageDialog(String title, String message);

    void setQuery(String query);

    boolean isAdded();

    void showMenu(ArrayList actions, View location);

    void setHint2(String hint);

    void onBack();

    void setupViews();

    void showUploadProgress();

    void showLoading(String message);

    Fragment getFragment();

    void setProgress(float progress);
}
