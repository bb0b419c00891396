/*
 * Builds a new PopupOption for OPTION_DISABLE with the "DISABLED" text, colored with
 * R.color.danger_dark_base as DeleteOption is.
 */
package app.popup2;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PopupOption;

public class DisableOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_DISABLE, com.valtevel.brasarex.utils.SessionStore.getText("DISABLED"), "", "", R.color.danger_dark_base);
    }
}
