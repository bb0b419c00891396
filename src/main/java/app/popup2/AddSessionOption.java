/*
 * Builds a new PopupOption for OPTION_ADD_SESSION: empty first text, "ADD_ACCOUNT" text second,
 * the menucell_icon_add_user drawable id as a string, accent color, 28 and "".
 */
package app.popup2;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PopupOption;

public class AddSessionOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_ADD_SESSION, "", com.valtevel.brasarex.utils.SessionStore.getText("ADD_ACCOUNT"), String.valueOf(R.drawable.menucell_icon_add_user), com.valtevel.brasarex.utils.CommonUtils.accentColor, 28, "");
    }
}
