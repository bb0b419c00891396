package app.theme;

import b3.q_2;
import b3.s_2;
import ui.timer.c_2;
import resources.Drawables;

/**
 * Each getter loads one drawable through u4.c_2.c with the caller's composer and returns the
 * result.
 */
public abstract class AppIcons {

    public static final c_2 getIcClose(q_2 $composer, int $changed) {
        // The s_2.k call here and the s_2.j call below sit under the same s_2.i() check. Keep them
        // paired, and return the painter only after the second call.
        if (s_2.i()) {
            // $changed is passed through to s_2.k and is not used anywhere else.
            s_2.k(-170855037, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icClose> (Icons.kt:9)");
        }
        c_2 painter = u4.c_2.c(Drawables.icClose, $composer, 0);
        if (s_2.i()) {
            s_2.j();
        }

        return painter;
    }

    public static final c_2 getIcPointSelected(q_2 $composer, int $changed) {
        if (s_2.i()) {
            s_2.k(-704108823, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icPointSelected> (Icons.kt:13)");
        }
        c_2 painter = u4.c_2.c(Drawables.icPointSelected, $composer, 0);
        if (s_2.i()) {
            s_2.j();
        }
        return painter;
    }

    public static final c_2 getIcPointNoSelected(q_2 $composer, int $changed) {
        if (s_2.i()) {
            s_2.k(-390753941, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icPointNoSelected> (Icons.kt:17)");
        }
        c_2 painter = u4.c_2.c(Drawables.icPointNoSelected, $composer, 0);
        if (s_2.i()) {
            s_2.j();
        }

        return painter;
    }

    public static final c_2 getIcBrightness(q_2 $composer, int $changed) {
        if (s_2.i()) {
            s_2.k(-1916707901, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icBrightness> (Icons.kt:20)");
        }
        c_2 painter = u4.c_2.c(Drawables.icBrightness, $composer, 0);
        if (s_2.i()) {
            s_2.j();
        }
        return painter;
    }

    public static final c_2 getIcContrast(q_2 $composer, int $changed) {
        if (s_2.i()) {
            s_2.k(-1774761053, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icContrast> (Icons.kt:23)");
        }
        c_2 painter = u4.c_2.c(Drawables.icContrast, $composer, 0);
        if (s_2.i()) {
            s_2.j();
        }

        return painter;
    }

    public static final c_2 getIcRotate(q_2 $composer, int $changed) {
        if (s_2.i()) {
            s_2.k(2014503427, $changed, -1, "com.melnenix.core.presentation.designsystem.theme.<get-icRotate> (Icons.kt:26)");
        }
        c_2 painter = u4.c_2.c(Drawables.icRotate, $composer, 0);
        if (s_2.i()) {
            s_2.j();
        }

        return painter;
    }
}
