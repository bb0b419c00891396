package app.messages;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.Localizer;

/**
 * Compact preview of one chat message, as shown above the composer for the message being
 * forwarded: its sender's title in the accent colour and its text (or the file, audio, picture
 * or location it carries) on one line.
 */
public class ChatMessageView extends LinearLayout {

    private final TextView titleView;
    private final TextView textView;

    public ChatMessageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(AppColors.accentColor);
        textView = new TextView(context);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        addView(textView);
    }

    public void bind(MsgChat message, String title) {
        titleView.setText(title);
        textView.setText(summary(message));
    }

    private static String summary(MsgChat message) {
        if (!TextUtils.isEmpty(message.getMessage())) {
            return message.getMessage();
        }
        if (!TextUtils.isEmpty(message.getFileName())) {
            return message.getFileName();
        }
        if (!TextUtils.isEmpty(message.getAudioUrl())) {
            return Localizer.getText("AUDIO");
        }
        if (message.getImages() != null && !message.getImages().isEmpty()) {
            return Localizer.getText("IMAGE");
        }
        if (message.getLocationEvent() != null) {
            return Localizer.getText("LOCATION");
        }
        return "";
    }
}
