/*
 * Immutable holder of a share preview: a title, a ResponsePreview, a ShareCallback, an enabled
 * flag and a click listener, all set once in the constructor and exposed through getters.
 */
package app.share;

import android.view.View;

import com.valtevel.brasarex.dto.response.ResponsePreview;

public class SharePreview {
    private String title;
    private ResponsePreview preview;
    /**
     * Typed as ShareCallback and returned as is by getDocumentListener.
     */
    private ShareCallback documentListener;
    /**
     * Read only through isEnabled; nothing in this class acts on it.
     */
    private boolean enabled;
    private View.OnClickListener clickListener;

    public SharePreview(String title, ResponsePreview preview, ShareCallback documentListener, boolean enabled, View.OnClickListener clickListener) {
        this.title = title;
        this.preview = preview;
        this.documentListener = documentListener;
        this.enabled = enabled;
        this.clickListener = clickListener;
    }

    public ShareCallback getDocumentListener() {
        return documentListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ResponsePreview getPreview() {
        return preview;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
