package app.links;

/**
 * A link the wall fetched for a banner: the address it ends at once its redirects are followed.
 */
public class ShareLink {
    private final String url;

    public ShareLink(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
