/*
 * Screen operations the presenter drives: title, message, icon and button labels, the two kinds of
 * error, navigating to the room or closing; getContext supplies the Context the interactor needs.
 */
package app.meetingroom.invitation;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface InvitationView {
     void setIcon(String p_url);
     void setTitle(String p_title);
     void setMessage(String p_message);
     void setAcceptText(String p_text);
     void setRejectText(String p_text);
     void setCancelText(String p_text);
     void errorService(HappyException p_error);
     void showRejectError(HappyException p_error);
     void setButtonsVisible(boolean p_visible);
     void navigateToRoom(Bundle p_extras);
     void close();
     Context getContext();
}
