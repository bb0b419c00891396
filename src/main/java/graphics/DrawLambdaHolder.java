/*
 * Holds one Function1 set at construction and returns it from getOnDraw; with no setter, it never
 * changes.
 */
package graphics;

public final class DrawLambdaHolder {
    private kotlin.jvm.functions.Function1 onDraw;

    public DrawLambdaHolder(kotlin.jvm.functions.Function1 onDraw) {
        this.onDraw = onDraw;
    }

    public final kotlin.jvm.functions.Function1 getOnDraw() {
        return this.onDraw;
    }
}
