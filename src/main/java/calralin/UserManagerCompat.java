package calralin;

import android.content.Context;
import android.os.UserManager;

/**
 * Helper for accessing features in {@link android.os.UserManager}.
 */
public abstract class UserManagerCompat {

  /**
   * Returns true if the user storage is unlocked.
   *
   * @param context  Context instance.
   * @return true if the user storage is unlocked.
   */
  public static boolean isUserUnlocked(Context context) {
    return Api24Impl.isUserUnlocked(context);
  }

  abstract static class Api24Impl {

    static boolean isUserUnlocked(Context context) {
      // Uses the platform call added in API 24. Storage stays locked after boot until the user
      // unlocks the device.
      return context.getSystemService(UserManager.class).isUserUnlocked();
    }
  }
}
