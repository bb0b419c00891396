/*
 * Builds a new PopupOption for OPTION_EVENT_DATE_CANCEL, labelled with the "CANCEL_EVENT_DATE"
 * text, with two empty strings and CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class CancelEventDateOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_EVENT_DATE_CANCEL, com.valtevel.brasarex.utils.SessionStore.getText("CANCEL_EVENT_DATE"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
