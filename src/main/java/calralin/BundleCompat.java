package calralin;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Helper for accessing features in {@link android.os.Bundle}.
 */
public abstract class BundleCompat {

  /**
   * Holds calls that exist only from API 34 on. They are reached only after the version check.
   */
  abstract static class Api34Impl {

    static <T> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
      return bundle.getParcelable(key, clazz);
    }

    static <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, Class<? extends T> clazz) {
      return bundle.getParcelableArrayList(key, clazz);
    }
  }

  /**
   * Returns the value associated with the given key, or {@code null} if no mapping of the
   * desired type exists for the given key or if a {@code null} value is explicitly associated
   * with the key.
   *
   * @param key The key of the desired mapping
   * @param clazz The type the desired mapping
   *
   * @return The value of from {@code Bundle}, or {@code null}
   */
  @SuppressWarnings("deprecation")
  public static <T> T getParcelable(Bundle bundle, String key,
      Class<T> clazz) {
    // API 34 offers a typed lookup. Older releases use the untyped call and filter the result by
    // class.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return Api34Impl.getParcelable(bundle, key, clazz);
    }

    Parcelable parcelable = bundle.getParcelable(key);

    // A value of another type yields null instead of a ClassCastException.
    return clazz.isInstance(parcelable) ? (T) parcelable : null;
  }

  /**
   * Returns the list associated with the given key, or {@code null} if no mapping exists
   * for the given key.
   *
   * @param key The key of the desired mapping
   * @param clazz The type of the desired mapping
   * @return The value of from {@code Bundle}, or {@code null}
   */
  @SuppressWarnings("deprecation")
  public static <T> ArrayList<T> getParcelableArrayList(Bundle bundle,
      String key, Class<? extends T> clazz) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return Api34Impl.getParcelableArrayList(bundle, key, clazz);
    }

    // Below API 34, clazz is ignored and the element type is not checked; the cast is unchecked.
    return (ArrayList<T>) bundle.getParcelableArrayList(key);
  }
}
