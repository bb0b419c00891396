package reply;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

/**
 * The quote of the message a chat message answers: its author's name in the accent colour over
 * its text (the file name when it has no text), at most two lines.
 */
public class ReplyPreviewView extends LinearLayout {
    private final TextView nameView;
    private final TextView textView;

    public ReplyPreviewView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ContextUtils.dpToPx(6);
        setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        textView = new TextView(context);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView);
        addView(textView);
    }

    public void bind(MsgChat reply, String name) {
        nameView.setText(name);
        nameView.setTextColor(CommonUtils.accentColor);
        textView.setText(TextUtils.isEmpty(reply.getMessage()) ? reply.getFileName() : reply.getMessage());
    }
}
