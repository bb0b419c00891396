/*
 * Builds a new PopupOption for OPTION_EVENT_ADD_ASSISTANCE, labelled with the "ADD_NEW_ATTENDEES"
 * text, two empty strings and CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class AddAssistanceOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_EVENT_ADD_ASSISTANCE, com.valtevel.brasarex.utils.SessionStore.getText("ADD_NEW_ATTENDEES"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
