/*
 * Builds a new PopupOption for OPTION_DELETE with the "DELETE" text; the registry builds a twin
 * under OPTION_DELETE_BY_OTHER_USER with the same label and color.
 */
package app.popup2;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PopupOption;

public class DeleteOption implements app.popup2.OptionBuilder {

    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        // Passes a color resource id instead of CommonUtils.accentColor.
        return new PopupOption(app.popup2.PopupOptionType.OPTION_DELETE, com.valtevel.brasarex.utils.SessionStore.getText("DELETE"), "", "", R.color.danger_dark_base);
    }
}
