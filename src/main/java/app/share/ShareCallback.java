/*
 * Callback that receives a chosen title and link.
 */
package app.share;

public interface ShareCallback {

    void onShareTextChosen(String title, String link);
}
