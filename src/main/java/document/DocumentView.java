package document;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.AdditionalInfo;

/**
 * One attached document as a row: its file icon and its name. A document given with its listener
 * (a post's or a legal text's attachment) reports taps to it; one set through setDocument (an
 * expense's file) shows its file-type icon and, in the detailed form, its address under the name.
 */
public class DocumentView extends LinearLayout {

    private final ImageView icon;
    private final TextView name;
    private final TextView detail;

    public DocumentView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.attach_document);
        addView(icon, new LayoutParams(padding * 3, padding * 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        name = new TextView(context);
        detail = new TextView(context);
        detail.setVisibility(GONE);
        texts.addView(name);
        texts.addView(detail);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * showIcon keeps the file icon in front of the name; linkStyle underlines the name as a link.
     */
    public DocumentView(Activity activity, AdditionalInfo info, DocumentListener listener, boolean showIcon, boolean linkStyle) {
        this(activity);
        icon.setVisibility(showIcon ? VISIBLE : GONE);
        name.setText(TextUtils.isEmpty(info.getDocumentName()) ? info.getDocumentUrl() : info.getDocumentName());
        if (linkStyle) {
            name.setPaintFlags(name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        setOnClickListener(v -> {
            if (TextUtils.isEmpty(info.getDocumentUrl())) {
                listener.onEmpty();
            } else {
                listener.onBack(info.getDocumentUrl());
            }
        });
    }

    public void setDocument(String url, String iconUrl, String title, boolean detailed) {
        name.setText(TextUtils.isEmpty(title) ? url : title);
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(getContext()).load(iconUrl).placeholder(R.drawable.attach_document).into(icon);
        }
        detail.setText(url);
        detail.setVisibility(detailed ? VISIBLE : GONE);
    }
}
