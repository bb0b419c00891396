/*
 * Adapts a platform LocaleList to LocaleListInterface by forwarding every query to the wrapped
 * list, so size, lookup, equality, hashing and text all follow the platform list.
 */
package calralin;

import android.os.LocaleList;

import java.util.Locale;

final class LocaleListPlatformImpl implements LocaleListInterface {
  private final LocaleList localeList;

  /**
   * Takes an Object to match getWrapped's type; the argument must be a LocaleList or the cast
   * throws ClassCastException.
   */
  LocaleListPlatformImpl(Object locales) {
    localeList = (LocaleList) locales;
  }

  @Override
  public String toLanguageTags() {
    return localeList.toLanguageTags();
  }

  @Override
  public Object getWrapped() {
    return localeList;
  }

  @Override
  public boolean equals(Object other) {
    // Compares the wrapped lists, so two adapters over equal LocaleLists are equal;
    // LocaleListCompat.equals passes the other wrapper's impl here.
    return this.localeList.equals(((LocaleListInterface) other).getWrapped());
  }

  @Override
  public Locale get(int index) {
    return localeList.get(index);
  }

  @Override
  public int hashCode() {
    return localeList.hashCode();
  }

  @Override
  public boolean isEmpty() {
    return localeList.isEmpty();
  }

  @Override
  public int size() {
    return localeList.size();
  }

  @Override
  public String toString() {
    return localeList.toString();
  }
}
