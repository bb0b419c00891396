package media;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video to play: its url and pixel size.
 */
public class MediaItem implements Serializable {
    @SerializedName("url")
    private String url = "";
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public MediaItem() {
    }

    public MediaItem(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The video's format: the extension of its file name ("mp4"), empty when it has none. */
    public String getFormat() {
        return android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
    }
}
