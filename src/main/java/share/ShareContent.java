package share;

import android.net.Uri;

import com.valtevel.brasarex.beans.Destination;
import com.valtevel.brasarex.beans.MsgChat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What another app shared into this one (ACTION_SEND / SEND_MULTIPLE) or a chat message passed on:
 * its text and link, the content URIs with their kind, and the area or category the user picked
 * as destination. Travels between screens as the "share_content" extra.
 */
public class ShareContent implements Serializable {

    private String text;
    private String url;
    private final ArrayList<String> uris = new ArrayList<>();
    private boolean image;
    private boolean streamImage;
    private boolean singleStream;
    private boolean handled;
    private MsgChat msgChat;
    private Destination destination;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<String> getUris() {
        return uris;
    }

    public void addUri(String uri) {
        uris.add(uri);
    }

    public void setUris(List<Uri> list) {
        uris.clear();
        for (Uri uri : list) {
            uris.add(uri.toString());
        }
    }

    public void clearUris() {
        uris.clear();
    }

    /** Images sent as EXTRA_STREAM, one or several. */
    public boolean isImage() {
        return image || streamImage;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public void setStreamImage(boolean streamImage) {
        this.streamImage = streamImage;
    }

    /** A single stream that is not an image nor a contact card: a video. */
    public boolean isVideo() {
        return singleStream && !isImage() && !isContact();
    }

    /** A contact card (vCard) shared from the contacts app or as a .vcf file. */
    public boolean isContact() {
        return !uris.isEmpty() && (uris.get(0).contains("/as_vcard/") || uris.get(0).endsWith(".vcf"));
    }

    public void setSingleStream(boolean singleStream) {
        this.singleStream = singleStream;
    }

    /** Whether a screen already acted on it, so it is not published twice. */
    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public MsgChat getMsgChat() {
        return msgChat;
    }

    public void setMsgChat(MsgChat msgChat) {
        this.msgChat = msgChat;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }
}
