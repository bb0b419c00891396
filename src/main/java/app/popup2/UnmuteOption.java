package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class UnmuteOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        // The label key is UNMUTE; the option is paired with MuteOption in the registry.
        return new PopupOption(app.popup2.PopupOptionType.OPTION_UNMUTE, com.valtevel.brasarex.utils.SessionStore.getText("UNMUTE"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
