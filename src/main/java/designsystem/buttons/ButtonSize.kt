package designsystem.buttons

/** The sizes a design-system button comes in; ButtonStyles.styleFor maps each to its style. */
enum class ButtonSize {
    BASE,
    LARGE,
    SMALL,
    BASE_ICON,
    LARGE_ICON,
    SMALL_ICON,
}
