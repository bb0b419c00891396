package calralin;

import java.util.Locale;

/**
 * A wrapper interface to LocaleList.
 */
interface LocaleListInterface {
  Locale get(int index);

  boolean isEmpty();

  int size();

  /**
   * Exposes the underlying list so implementations can compare one another.
   */
  Object getWrapped();

  String toLanguageTags();
}
