package graphics;

public abstract class AlphaModifierKt {

    // The int argument marks which parameters keep their default values
    public static final q3.m_2 applyAlpha(q3.m_2 modifier, float alpha) {
        // An alpha of 1 returns the modifier itself; any other value, including 0, goes through
        // the call.
        if (alpha == 1.0F)
            return modifier;

        return androidx.compose.ui.graphics.g_2.g(modifier, 0.0F, 0.0F, alpha, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0L, null, false, null, 0L, 0L, 0, 0, null, 524283, null);
    }
}
