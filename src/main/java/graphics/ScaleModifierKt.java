package graphics;

public abstract class ScaleModifierKt {

    // The int argument marks which parameters keep their default values
    public static final q3.m_2 applyScale(q3.m_2 modifier, float scale) {
        // A scale of exactly 1 returns the modifier itself, skipping the call below.
        if (scale == 1.0F)
            return modifier;

        return androidx.compose.ui.graphics.g_2.g(modifier, 0.0F, 0.0F, scale, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0L, null, true, null, 0L, 0L, 0, 0, null, 520187, null);
    }
}
