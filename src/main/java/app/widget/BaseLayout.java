package app.widget;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.scroll.NestedScrollParent2;

public abstract class BaseLayout extends ConstraintLayout implements NestedScrollParent2 {
    /**
     * Static, so one flag is shared by every instance.
     */
    public static boolean debugMode = false;

    /**
     * Passes a null context to the ConstraintLayout constructor.
     */
    protected BaseLayout() {
        super(null);
    }
}
