/*
 * Wraps a fixed Shader as a ShaderBrush whose createShader ignores the size and returns that same
 * shader.
 */
package app.draw;

import android.graphics.Shader;

public abstract class ShaderBrushes {
    public static final ShaderBrush fromShader(Shader shader) {
        return new ShaderBrush() {
            @Override
            public Shader createShader(long size) {
                return shader;
            }
        };
    }
}
