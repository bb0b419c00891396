package material3.internal;

public abstract class EasingHolder {
    /**
     * One shared instance. DisabledAlphas reads it on every call.
     */
    private static final r1.e0_2 easing = new r1.y_2(0.1f, 0.1f, 0.0f, 1.0f);

    public static final r1.e0_2 getEasing() {
        return easing;
    }
}
