package com.valtevel.brasarex.ui.share;

/**
 * The share screen's presenter as its activity sees it.
 */
interface SharePresenter {

    /** Opened to pick the group whose push settings to change, not to share. */
    boolean hasAreaPush();

    /** True when Back leaves the screen; false when it went back from a group's categories. */
    boolean handleBack();
}
