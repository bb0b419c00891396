package app.documents;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DocumentTicket;

/**
 * One document of a ticket or signature: its file icon and its name (the file name when it has
 * none). A click listener given here handles taps on the row.
 */
public class DocumentTicketView extends LinearLayout {

    private final DocumentTicket document;

    public DocumentTicketView(Context context, DocumentTicket document, View.OnClickListener listener) {
        super(context);
        this.document = document;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.attach_document);
        addView(icon, new LayoutParams(padding * 3, padding * 3));

        TextView name = new TextView(context);
        name.setPadding(padding, 0, 0, 0);
        name.setText(TextUtils.isEmpty(document.getName()) ? document.getFilename() : document.getName());
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        if (listener != null) {
            setOnClickListener(listener);
        }
    }

    public DocumentTicket getDocument() {
        return document;
    }
}
