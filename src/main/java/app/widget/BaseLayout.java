/*
 * Abstract ConstraintLayout base that also implements NestedScrollParent2, with a context-only
 * constructor and a static debugMode flag that starts false.
 */
package app.widget;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.scroll.NestedScrollParent2;

public abstract class BaseLayout extends ConstraintLayout implements NestedScrollParent2 {
    public static boolean debugMode = false;

    protected BaseLayout(Context context) {
        super(context);
    }
}
