/*
 * Describes paint settings with color as a packed long, style, cap, join, filter quality and blend
 * mode as int codes, and width, miter and alpha as floats. The shader and e_2 color filter can be
 * read and set, and getNativePaint returns an android.graphics.Paint.
 */
package app.draw;

import android.graphics.Paint;
import android.graphics.Shader;

public interface PaintProperties {
    long getColor();

    void setColor(long value);

    void setShader(Shader value);

    int getStyle();

    void setStyle(int value);

    float getStrokeWidth();

    void setStrokeWidth(float value);

    int getStrokeCap();

    void setStrokeCap(int value);

    int getStrokeJoin();

    void setStrokeJoin(int value);

    float getStrokeMiter();

    void setStrokeMiter(float value);

    PathEffect getPathEffect();

    void setPathEffect(PathEffect value);

    int getFilterQuality();

    void setFilterQuality(int value);

    float getAlpha();

    void setAlpha(float alpha);

    void setColorFilter(androidx.compose.ui.graphics.e_2 colorFilter);

    Shader getShader();

    void setBlendMode(int mode);

    Paint getNativePaint();

    androidx.compose.ui.graphics.e_2 getColorFilter();
}
