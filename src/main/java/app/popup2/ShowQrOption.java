/*
 * Builds a new PopupOption for OPTION_EVENT_SHOW_QR, labelled with the "EVENT_SHOW_QR" text, with
 * two empty strings and CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class ShowQrOption implements app.popup2.OptionBuilder {

    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_EVENT_SHOW_QR, com.valtevel.brasarex.utils.SessionStore.getText("EVENT_SHOW_QR"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
