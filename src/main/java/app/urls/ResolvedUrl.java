package app.urls;

import java.util.HashMap;
import java.util.Map;

/**
 * An external content address ready to load, with the headers the page needs (the company's own
 * pages are opened with the user's session as bearer token).
 */
public class ResolvedUrl {

    private final String url;
    private final HashMap<String, String> headers = new HashMap<>();

    public ResolvedUrl(String url) {
        this.url = url;
    }

    public ResolvedUrl(String url, String bearerToken) {
        this.url = url;
        headers.put("Authorization", "Bearer " + bearerToken);
    }

    public String getUrl() {
        return url;
    }

    public Map getHeaders() {
        return headers;
    }

    public boolean requiresAuth() {
        return headers.containsKey("Authorization");
    }
}
