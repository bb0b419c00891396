/*
 * Builds a new PopupOption for OPTION_CLOSE_SESSION: empty first text, "EXIT" text second, the
 * tab_icon_logout drawable id as a string, accent color, 28 and "".
 */
package app.popup2;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PopupOption;

public class CloseSessionOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_CLOSE_SESSION, "", com.valtevel.brasarex.utils.SessionStore.getText("EXIT"), String.valueOf(R.drawable.tab_icon_logout), com.valtevel.brasarex.utils.CommonUtils.accentColor, 28, "");
    }
}
