/*
 * Keeps an optional Matrix and an optional Shader in step, so whichever of setShader or
 * setTransform runs last, the current shader carries the current transform as its local matrix.
 * The Matrix is created lazily and reused across later transforms.
 */
package app.draw;

import android.graphics.Matrix;
import android.graphics.Shader;

public final class ShaderMatrixHolder {
    private Matrix matrix;
    private Shader shader;

    private final Matrix getOrCreateMatrix() {
        Matrix matrix = this.matrix;
        if (matrix == null) {
            matrix = new Matrix();
            this.matrix = matrix;
        }
        return matrix;
    }

    public final Shader getShader() {
        return this.shader;
    }

    public final void setShader(Shader value) {
        Matrix matrix = this.matrix;
        Matrix localMatrix = (matrix != null) ? matrix : null;
        // A shader set after a transform gets the existing matrix, but with no matrix the new
        // shader's own local matrix is left untouched.
        if (localMatrix != null && value != null) {
            value.setLocalMatrix(localMatrix);
        }
        this.shader = value;
    }

    public final void setTransform(float[] transformation) {
        Matrix matrix;
        // A null transformation drops the matrix and clears the shader's local matrix, and the
        // next non-null transformation creates a fresh Matrix.
        if (transformation == null) {
            matrix = null;
            this.matrix = null;
        } else {
            matrix = getOrCreateMatrix();
            MatrixConverter.setValues(matrix, transformation);
        }
        Shader shader = this.shader;
        if (shader != null) {
            shader.setLocalMatrix(matrix);
        }
    }
}
