package graphics;

/**
 * A modifier element that draws into the scope passed as a parameter.
 */
public interface DrawModifier extends androidx.compose.ui.Modifier.Element {
    void draw(androidx.compose.ui.graphics.drawscope.ContentDrawScope context);
}
