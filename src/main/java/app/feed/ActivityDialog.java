/*
 * ActivityDialog passes its activity and background flag straight to ProfileMenu and adds nothing
 * of its own.
 */
package app.feed;

import android.app.Activity;

import app.menu.ProfileMenu;

public class ActivityDialog extends ProfileMenu {

    public ActivityDialog(Activity mActivity, boolean useTransparentBackground) {
        super(mActivity, useTransparentBackground);
    }
}
