/*
 * Returns the z1_2 that h2_2.c builds from the given companion, bracketed by b3.s_2 calls when
 * b3.s_2.i() is true.
 */
package material3.internal;

import z1.h2_2;
import z1.z1_2;

public abstract class SystemBarsDefaultInsetsKt {
    public static final z1_2 getSystemBarsForVisualComponents(z1_2.a_2 insetsCompanion, b3.q_2 composer, int changed) {
        if (b3.s_2.i()) {
            b3.s_2.k(2011811170, changed, -1, "androidx.compose.material3.internal.<get-systemBarsForVisualComponents> (SystemBarsDefaultInsets.android.kt:23)");
        }
        // changed & 14 keeps only bits 1 to 3, e.g. changed 31 becomes 14.
        z1_2 insets = h2_2.c(insetsCompanion, composer, changed & 14);
        if (b3.s_2.i()) {
            b3.s_2.j();
        }
        return insets;
    }
}
