/*
 * Builds a new PopupOption for OPTION_REPORT_USER on each call, labelled with the "REPORT" text
 * and CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class ReportUserOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_REPORT_USER, com.valtevel.brasarex.utils.SessionStore.getText("REPORT"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
