package attachment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import document.DocumentView;

/**
 * A file sent in a chat: its type icon and its file name; a tap opens the file's address.
 */
public class FileChatView extends DocumentView {

    public FileChatView(Context context) {
        super(context);
    }

    public void setFile(String fileUrl, String iconUrl) {
        String name = TextUtils.isEmpty(fileUrl) ? "" : Uri.parse(fileUrl).getLastPathSegment();
        setDocument(fileUrl, iconUrl, name, false);
        setOnClickListener(v -> {
            if (!TextUtils.isEmpty(fileUrl)) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl)));
                } catch (ActivityNotFoundException ignored) {
                    // No installed app opens this file.
                }
            }
        });
    }
}
