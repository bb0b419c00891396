package graphics;

/**
 * Holds an onDraw fixed at construction; unlike DrawLambdaNode it has no setter.
 */
public final class DrawLambdaHolder {
    private mi0.l_2 onDraw;

    public DrawLambdaHolder(mi0.l_2 onDraw) {
        this.onDraw = onDraw;
    }

    public final mi0.l_2 getOnDraw() {
        return this.onDraw;
    }
}
