/*
 * Node whose v step runs a replaceable function on the draw scope and then calls O0 on that scope.
 */
package graphics;

import app.ui.node.t;

public final class DrawLambdaNode extends q3.m_2.c_2 implements t {
    private mi0.l_2 onDraw;

    public DrawLambdaNode(mi0.l_2 onDraw) {
        this.onDraw = onDraw;
    }

    public final void setOnDraw(mi0.l_2 function1) {
        this.onDraw = function1;
    }

    @Override
    public void v(z3.c_2 drawScope) {
        // The stored function runs first, and O0 is called only after it returns.
        this.onDraw.invoke(drawScope);
        drawScope.O0();
    }
}
