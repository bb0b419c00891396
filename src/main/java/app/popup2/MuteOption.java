/*
 * Builds a new PopupOption for OPTION_MUTE on each call, labelled with the "MUTE" text and
 * CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class MuteOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_MUTE, com.valtevel.brasarex.utils.SessionStore.getText("MUTE"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
