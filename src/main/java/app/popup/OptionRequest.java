/*
 * Holds one popup option entry: its type, an optional explicit PopupOption, a replaceable argument
 * Bundle, an optional callback and a key that tells same-typed entries apart. PopupPresenter shows
 * the explicit option when there is one and otherwise looks it up by type.
 */
package app.popup;

import android.os.Bundle;

import com.valtevel.brasarex.beans.PopupOption;

import app.popup2.PopupOptionType;

public class OptionRequest {

    private final PopupOptionType type;
    private final PopupOption option;
    private Bundle bundle;
    private final BundleCallback callback;
    private String key;

    public OptionRequest(PopupOptionType type, Bundle bundle, BundleCallback callback) {
        // An empty key matches only lookups with an empty id, because findOption compares keys
        // only when the id is non-empty.
        this.key = "";
        this.type = type;
        // Without an explicit option, PopupPresenter fetches one from PopupOptionRegistry by type
        // and hides the entry if none is found.
        this.option = null;
        this.bundle = bundle;
        this.callback = callback;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getKey() {
        return key;
    }

    public BundleCallback getCallback() {
        return callback;
    }

    public PopupOption getOption() {
        return option;
    }

    public PopupOptionType getType() {
        return type;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public OptionRequest(PopupOption option, PopupOptionType type, Bundle bundle, BundleCallback callback) {
        this.key = "";
        this.type = type;
        this.option = option;
        this.bundle = bundle;
        this.callback = callback;
    }

    public OptionRequest(PopupOption option, PopupOptionType type, String key, Bundle bundle, BundleCallback callback) {
        this.type = type;
        this.option = option;
        this.bundle = bundle;
        this.callback = callback;
        this.key = key;
    }
}
