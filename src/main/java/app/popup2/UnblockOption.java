/*
 * Builds a new PopupOption for OPTION_UNBLOCK on each call, labelled with the "UNBLOCK" text and
 * CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class UnblockOption implements app.popup2.OptionBuilder {

    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_UNBLOCK, com.valtevel.brasarex.utils.SessionStore.getText("UNBLOCK"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
