package calralin;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Compat wrapper to {@link LocaleList}.
 */
public final class LocaleListCompat {

  /**
   * One shared empty list, so every empty result is the same object.
   */
  private static final LocaleListCompat EMPTY = forLocales();

  private final LocaleListInterface impl;

  private LocaleListCompat(LocaleListInterface impl) {
    this.impl = impl;
  }

  /**
   * Create a new {@link LocaleListCompat} object.
   * <p>
   * The user can provide any number of locale items in the order of descending preferences.
   * <p>
   * Providing zero items indicates an empty list.
   *
   * @param list the user's preferred locales in the order of descending preferences.
   * @return a {@link LocaleListCompat} containing the given {@link Locale} objects.
   */
  public static LocaleListCompat forLocales(Locale... list) {
    return wrap(Api24Impl.newLocaleList(list));
  }

  /**
   * Create a new {@link LocaleListCompat} object from language tags separated with a comma.
   *
   * @param list A string consisting of language tags separated with a comma.
   * @return a new {@link LocaleListCompat} object, or the empty list if {@code list} is
   * {@code null} or empty.
   * @see #forLocales
   */
  public static LocaleListCompat forLanguageTags(String list) {
    if (list == null || list.isEmpty()) {
      return getEmptyLocaleList();
    } else {
      // Limit -1 keeps trailing empty tags, so "en,fr," yields three entries, and each is parsed.
      String[] tags = list.split(",", -1);
      Locale[] localeArray = new Locale[tags.length];
      for (int i = 0; i < localeArray.length; ++i) {
        // Locale.forLanguageTag does not throw on malformed tags, so bad input yields partial
        // locales instead of an exception.
        localeArray[i] = LocaleUtils.parseLanguageTag(tags[i]);
      }
      return forLocales(localeArray);
    }
  }

  /**
   * Return an empty locale list.
   *
   * @return the static empty locale list.
   */
  public static LocaleListCompat getEmptyLocaleList() {
    return EMPTY;
  }

  /**
   * Wraps a framework {@link android.os.LocaleList}.
   */
  public static LocaleListCompat wrap(LocaleList repr) {
    // Every call makes a new wrapper; equals and hashCode go by the wrapped list.
    return new LocaleListCompat(new LocaleListPlatformImpl(repr));
  }

  /**
   * Get the locale at the specified index.
   */
  public Locale get(int index) {
    return impl.get(index);
  }

  /**
   * Return the list of Locale data item mapped to language tag.
   *
   * @return the language list
   */
  public String getLanguageTags() {
    return impl.toLanguageTags();
  }

  /**
   * See {@link List#isEmpty()}.
   */
  public boolean isEmpty() {
    return impl.isEmpty();
  }

  /**
   * See {@link List#size()}.
   */
  public int size() {
    return impl.size();
  }

  /**
   * See {@link List#equals(Object)}.
   */
  @Override
  public boolean equals(Object obj) {
    return obj instanceof LocaleListCompat && impl.equals(((LocaleListCompat) obj).impl);
  }

  /**
   * See {@link List#hashCode()}.
   */
  @Override
  public int hashCode() {
    return impl.hashCode();
  }

  /**
   * See {@link List#toString()}.
   */
  @Override
  public String toString() {
    return impl.toString();
  }

  abstract static class Api24Impl {

    static LocaleList newLocaleList(Locale... list) {
      // The framework LocaleList throws IllegalArgumentException on duplicate locales and
      // NullPointerException on a null element.
      return new LocaleList(list);
    }
  }

  abstract static class LocaleUtils {
    private static final Locale[] PSEUDO_LOCALES = new Locale[] {
        new Locale("en", "XA"),
        new Locale("ar", "XB")
    };

    static Locale parseLanguageTag(String languageTag) {
      return Locale.forLanguageTag(languageTag);
    }
  }
}
