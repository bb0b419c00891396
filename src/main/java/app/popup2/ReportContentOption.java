/*
 * Builds a new PopupOption for OPTION_REPORT, labelled with the "OPTION_REPORT_CONTENT" text, with
 * two empty strings and CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class ReportContentOption implements app.popup2.OptionBuilder {

    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_REPORT, com.valtevel.brasarex.utils.SessionStore.getText("OPTION_REPORT_CONTENT"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
