/*
 * Builds a new PopupOption for OPTION_EDIT on each call, labelled with the "EDIT" text and
 * CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class EditOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_EDIT, com.valtevel.brasarex.utils.SessionStore.getText("EDIT"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
