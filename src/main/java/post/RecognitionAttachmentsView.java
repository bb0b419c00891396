package post;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.valtevel.brasarex.dto.response.ResponseRecognition;

import java.util.ArrayList;

import document.DocumentView;

/**
 * The attachments of a private recognition post: one row for each recognition that carries a
 * document (type 3) or a link (type 4), named by its title or code; a tap opens its address.
 */
public class RecognitionAttachmentsView extends LinearLayout {

    public RecognitionAttachmentsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setRecognitions(ArrayList<ResponseRecognition> recognitions, String sessionId) {
        removeAllViews();
        for (ResponseRecognition recognition : recognitions) {
            int type = recognition.getAwardTypeId();
            if (type != 3 && type != 4) {
                continue;
            }
            String address = type == 3 && !TextUtils.isEmpty(recognition.getDocument())
                    ? recognition.getDocument() : recognition.getUrl();
            String title = recognition.getTextData() != null && !TextUtils.isEmpty(recognition.getTextData().getTextTitle())
                    ? recognition.getTextData().getTextTitle() : recognition.getCode();
            DocumentView row = new DocumentView(getContext());
            row.setDocument(address, null, title, false);
            row.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(address)) {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
                    } catch (ActivityNotFoundException ignored) {
                        // No installed app opens this document.
                    }
                }
            });
            addView(row);
        }
    }
}
