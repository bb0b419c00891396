package app.share;

import share.ShareContent;

/**
 * A screen inside an area (the chat) that takes content the user shares into the app: the area
 * screen hands it the pending share once the screen is shown.
 */
public interface ShareContentListener {
    void onShareContent(ShareContent shareContent);
}
