package texts;

import app.locale.keys.Localizer;

/**
 * The app's texts and language as SessionStore reads them, through the languages' Localizer: the
 * "token" SessionStore saves and reads is the chosen language's code (the login screen's language
 * spinner saves "es", "ca" or "en"), a text is looked up by its key in that language, clearing
 * reloads the texts from their files (after a translation sync merged new ones), and a language
 * the company lacks resolves to the app's fallback language.
 */
public class LanguageTexts implements ProfileEffect {

    private final Localizer localizer;

    public LanguageTexts(Localizer localizer) {
        this.localizer = localizer;
    }

    @Override
    public void saveToken(String token) {
        localizer.setLanguage(token);
    }

    @Override
    public String getToken() {
        return localizer.currentLanguageName();
    }

    @Override
    public String getString(String id) {
        return localizer.getString(id);
    }

    @Override
    public void clear() {
        localizer.save();
    }

    @Override
    public String getCompanyValue(String value) {
        return localizer.resolveLanguageName(value);
    }
}
