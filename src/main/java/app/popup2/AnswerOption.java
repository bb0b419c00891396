/*
 * Builds a new PopupOption for OPTION_ANSWER on each call, labelled with the "ANSWER" text and
 * colored with CommonUtils.accentColor.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

public class AnswerOption implements app.popup2.OptionBuilder {
    @Override
    public com.valtevel.brasarex.beans.PopupOption build() {
        return new PopupOption(app.popup2.PopupOptionType.OPTION_ANSWER, com.valtevel.brasarex.utils.SessionStore.getText("ANSWER"), "", "", com.valtevel.brasarex.utils.CommonUtils.accentColor);
    }
}
