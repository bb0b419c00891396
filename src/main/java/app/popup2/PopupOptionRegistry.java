/*
 * Maps each PopupOptionType to the builder for its menu entry, so getPopupOption can turn a type
 * into a fresh PopupOption. The constructor fills the map once with 23 entries, and afterwards it
 * is only read. Each lookup runs build anew, so labels come from SessionStore at lookup time, not
 * at registration. A type left out of the map yields null, which callers must handle.
 */
package app.popup2;

import com.valtevel.brasarex.beans.PopupOption;

import java.util.HashMap;

public class PopupOptionRegistry {
    /**
     * Raw HashMap from PopupOptionType to OptionBuilder; getPopupOption casts values back, so a
     * stored value that isn't an OptionBuilder would throw ClassCastException on lookup.
     */
    private final HashMap handlers;

    public PopupOptionRegistry() {
        HashMap map = new HashMap();
        this.handlers = map;

        // Each type maps to one builder; a second put under the same key would silently replace
        // the first, so a new entry needs a type not yet listed.
        map.put(app.popup2.PopupOptionType.OPTION_EDIT, new app.popup2.EditOption());
        map.put(app.popup2.PopupOptionType.OPTION_DELETE, new app.popup2.DeleteOption());
        // Shown as DeleteOption is, under its own type, so that its selection finds its entry.
        map.put(app.popup2.PopupOptionType.OPTION_DELETE_BY_OTHER_USER, (app.popup2.OptionBuilder) () -> new PopupOption(app.popup2.PopupOptionType.OPTION_DELETE_BY_OTHER_USER, com.valtevel.brasarex.utils.SessionStore.getText("DELETE"), "", "", com.lacasadelascarcasas.casebook.R.color.danger_dark_base));

        map.put(app.popup2.PopupOptionType.OPTION_UNBLOCK, new app.popup2.UnblockOption());
        map.put(app.popup2.PopupOptionType.OPTION_SILENCE, new app.popup2.SilenceOption());
        map.put(app.popup2.PopupOptionType.OPTION_BLOCK, new app.popup2.BlockUserOption());

        map.put(app.popup2.PopupOptionType.OPTION_REPORT, new app.popup2.ReportContentOption());
        map.put(app.popup2.PopupOptionType.OPTION_REPORT_USER, new app.popup2.ReportUserOption());
        map.put(app.popup2.PopupOptionType.OPTION_ANSWER, new app.popup2.AnswerOption());
        map.put(app.popup2.PopupOptionType.OPTION_DISABLE, new app.popup2.DisableOption());
        map.put(app.popup2.PopupOptionType.OPTION_ADD_SESSION, new app.popup2.AddSessionOption());
        map.put(app.popup2.PopupOptionType.OPTION_CHANGE_SESSION, new app.popup2.ChangeSessionOption());
        map.put(app.popup2.PopupOptionType.OPTION_CLOSE_SESSION, new app.popup2.CloseSessionOption());
        map.put(app.popup2.PopupOptionType.OPTION_EVENT_SHOW_QR, new app.popup2.ShowQrOption());
        map.put(app.popup2.PopupOptionType.OPTION_EVENT_READ_USER_CARD, new app.popup2.ReadUserCardOption());
        map.put(app.popup2.PopupOptionType.OPTION_EVENT_ADD_ASSISTANCE, new app.popup2.AddAssistanceOption());
        map.put(app.popup2.PopupOptionType.OPTION_MUTE, new app.popup2.MuteOption());
        map.put(app.popup2.PopupOptionType.OPTION_SUBSCRIBE, new app.popup2.SubscribeOption());
        map.put(app.popup2.PopupOptionType.OPTION_READ_QR, new app.popup2.ReadQrOption());
        map.put(app.popup2.PopupOptionType.OPTION_EVENT_CANCEL, new app.popup2.CancelEventOption());
        map.put(app.popup2.PopupOptionType.OPTION_EVENT_DATE_CANCEL, new app.popup2.CancelEventDateOption());
        map.put(app.popup2.PopupOptionType.OPTION_EVENT_DATE_DELETE, new app.popup2.DeleteEventDateOption());
        map.put(app.popup2.PopupOptionType.OPTION_UNMUTE, new app.popup2.UnmuteOption());
    }

    /**
     * For a registered type, returns a new PopupOption from its builder; for an unregistered type,
     * or null (HashMap accepts null keys and none is stored), returns null.
     */
    public PopupOption getPopupOption(app.popup2.PopupOptionType type) {
        app.popup2.OptionBuilder builder = (app.popup2.OptionBuilder) this.handlers.get(type);
        return builder != null ? builder.build() : null;
    }
}
