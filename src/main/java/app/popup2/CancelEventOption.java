/*
 * Builds a new PopupOption for OPTION_EVENT_CANCEL, labelled with the "CANCEL_EVENT" text, with
 * two empty strings and CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class CancelEventOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_EVENT_CANCEL, com.valtevel.brasarex.utils.SessionStore.getText("CANCEL_EVENT"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
