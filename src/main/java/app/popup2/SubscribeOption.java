/*
 * Builds a new PopupOption for OPTION_SUBSCRIBE on each call, labelled with the "SUBSCRIBE" text
 * and CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class SubscribeOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_SUBSCRIBE, com.valtevel.brasarex.utils.SessionStore.getText("SUBSCRIBE"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
