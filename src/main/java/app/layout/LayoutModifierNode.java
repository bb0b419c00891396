/*
 * Modifier node whose measuring is done by a replaceable three-argument function, so the layout
 * logic can change without creating a new node.
 */
package app.layout;

import androidx.compose.ui.layout.l_2;

import app.functions.Function3;
import app.node.MeasureNode;
import androidx.compose.ui.Modifier;
import app.unit.LongMath;

public final class LayoutModifierNode extends Modifier.Node implements MeasureNode {
    private Function3 measureBlock;

    public LayoutModifierNode(Function3 measureBlock) {
        this.measureBlock = measureBlock;
    }

    /**
     * The new block is used from the next measure call on.
     */
    public final void setMeasureBlock( Function3 function3) {
        this.measureBlock = function3;
    }

    @Override
    public DropdownMenuContent measure(l_2 $this$measure,  Measurable measurable, long constraints) {
        // The long constraints are boxed to fit the generic function, and the result is cast to
        // DropdownMenuContent, so the block must return that type or measuring throws
        // ClassCastException.
        return (DropdownMenuContent) this.measureBlock.invoke($this$measure, measurable, LongMath.box(constraints));
    }

    @Override
    public String toString() {
        return "LayoutModifierImpl(measureBlock=" + this.measureBlock + ')';
    }
}
