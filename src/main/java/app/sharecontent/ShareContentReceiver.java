package app.sharecontent;

import share.ShareContent;

/**
 * A screen that content shared into the app can be handed to before it shows (the profile wall
 * opens the story editor with it).
 */
public interface ShareContentReceiver {

    void setShareContent(ShareContent content);
}
