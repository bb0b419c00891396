package app.graphics;

public enum LayoutDirection {
    Ltr,
    Rtl;

    /**
     * Built once from values() when the enum class is initialized.
     */
    private static final ei0.a_2 entries = ei0.b_2.a(values());
}
