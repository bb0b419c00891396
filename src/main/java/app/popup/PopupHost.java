/*
 * Lists the screen-side operations the presenter calls: show the option list, open a report from a
 * screenshot Uri, ask for confirmation, and show service errors. Loading and context calls come
 * from BaseView.
 */
package app.popup;

import android.content.DialogInterface;
import android.net.Uri;

import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.BaseView;

public interface PopupHost extends BaseView {

    void showPopupOptions(ArrayList<PopupOption> popupOptions, boolean hasOptionDelete);

    void openReport(Uri uri);

    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener onClickListener);

    void errorService(HappyException error);

}
