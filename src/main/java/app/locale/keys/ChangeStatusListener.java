package app.locale.keys;

/** A key of the app's localized texts: getValue() is the key string the language files use. */
public interface ChangeStatusListener {
    String getValue();
}
