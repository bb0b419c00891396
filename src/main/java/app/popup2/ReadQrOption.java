/*
 * Builds a new PopupOption for OPTION_READ_QR on each call, labelled with the "READ_QR" text and
 * CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class ReadQrOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_READ_QR, com.valtevel.brasarex.utils.SessionStore.getText("READ_QR"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
