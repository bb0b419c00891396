package app.geometry;

import android.graphics.Matrix;
import android.util.Size;

/** Holds a matrix together with a size. */
public final class MatrixSize {
    final Matrix matrix;
    final Size size;

    /**
     * Stores both references as given; neither argument is checked or copied here.
     */
    public MatrixSize(Matrix matrix, Size size) {
        this.matrix = matrix;
        this.size = size;
    }
}
