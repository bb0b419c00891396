/*
 * Builds a new PopupOption for OPTION_BLOCK, labelled with the "OPTION_BLOCK_USER" text, with two
 * empty strings and CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class BlockUserOption implements app.popup2.OptionBuilder {

    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_BLOCK, com.valtevel.brasarex.utils.SessionStore.getText("OPTION_BLOCK_USER"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
