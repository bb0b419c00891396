package calralin;

import android.os.LocaleList;
import android.content.res.Configuration;

/**
 * Helper for accessing features in {@link android.content.res.Configuration}.
 */
public abstract class ConfigurationCompat {

  /**
   * Helper to get the locales from a {@link android.content.res.Configuration}.
   *
   * @param configuration the configuration.
   *
   * @return a {@link LocaleListCompat} containing the list of locales in the
   *         configuration.
   */
  public static LocaleListCompat getLocales(Configuration configuration) {
    // Calls Configuration.getLocales directly, so it needs API 24 or later.
    return LocaleListCompat.wrap(Api24Impl.getLocales(configuration));
  }

  abstract static class Api24Impl {

    static LocaleList getLocales(Configuration configuration) {
      return configuration.getLocales();
    }
  }
}
