package features;

import android.animation.ValueAnimator;
import android.os.Build;

/**
 * Whether an animated hint may show: on while the device runs animations (the system's animator
 * duration scale is not zero, checked from Android 8.0 on), so a shimmer only plays where it can be
 * seen moving.
 */
public class UserInfoAction {

    public boolean isEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled();
    }
}
