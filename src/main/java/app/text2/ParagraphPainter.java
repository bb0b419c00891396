/*
 * Draws a paragraph made of several runs stacked top to bottom, each run moved down by the heights
 * of the runs before it. The canvas is saved first and restored at the end, so these translations
 * never carry over to later drawing. A single run, or a SolidBrush, goes through drawRuns with the
 * brush unchanged. A ShaderBrush over several runs gets one shader sized to the whole block, so
 * the fill continues across runs instead of restarting in each. Any other brush type throws
 * NoWhenBranchMatchedException.
 */
package app.text2;

import android.graphics.Matrix;
import android.graphics.Shader;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.draw.Brush;
import app.draw.DrawCanvas;
import app.draw.DrawStyle;
import app.draw.ShaderBrush;
import app.draw.ShaderBrushes;
import app.draw.SolidBrush;
import app.drawscope.DrawOptions;
import app.graphics.ParagraphStyle;
import app.text.TextParagraph;
import app.text.TextRun;
import geometry.SizeUtils;

public abstract class ParagraphPainter {

    public static final void drawParagraph(
            TextParagraph paragraph,
            DrawCanvas canvas,
            Brush brush,
            float alpha,
            DrawStyle paragraphStyleProvider,
            ParagraphStyle style,
            DrawOptions options,
            int colorFilter)
    {
        canvas.save();

        // With at most one run there is no block to span, so the brush is used as is.
        if (paragraph.getRuns().size() <= 1)
        {
            drawRuns(paragraph, canvas, brush, alpha, paragraphStyleProvider, style, options, colorFilter);
        }
        else
        {
            if (!(brush instanceof SolidBrush))
            {
                if (!(brush instanceof ShaderBrush))
                    throw new NoWhenBranchMatchedException();

                List<TextRun> runs = paragraph.getRuns();

                int runCount = runs.size();
                float totalHeight = 0.0F;
                float maxWidth = 0.0F;

                // Example: runs 100 wide by 20 high and 80 wide by 30 high give a block 100 wide
                // by 50 high.
                for(int index = 0; index < runCount; ++index) {
                    TextRun i = runs.get(index);
                    totalHeight += i.getParagraph().getHeight();
                    maxWidth = Math.max(maxWidth, i.getParagraph().getWidth());
                }

                // one shader covers all runs; its matrix is moved back by each run's offset
                Shader shader = ((ShaderBrush)brush).createShader(SizeUtils.fromPackedFloats(((long) Float.floatToRawIntBits(maxWidth) << 32) | (Float.floatToRawIntBits(totalHeight) & 4294967295L)));
                Matrix matrix = new Matrix();
                // Starting from the shader's current local matrix keeps any transform it already
                // had.
                shader.getLocalMatrix(matrix);

                List<TextRun> drawnRuns = paragraph.getRuns();
                int drawnRunCount = drawnRuns.size();

                for(int index = 0; index < drawnRunCount; ++index) {
                    TextRun i = drawnRuns.get(index);
                    i.getParagraph().draw(
                            canvas,
                            ShaderBrushes.fromShader(shader),
                            alpha,
                            paragraphStyleProvider,
                            style,
                            options,
                            colorFilter);
                    canvas.translate(0.0F, i.getParagraph().getHeight());
                    // Moving the shader up by the same height the canvas moved down keeps it fixed
                    // relative to the block; in the example, the second run sees shader rows 20 to
                    // 50.
                    matrix.postTranslate(0.0F, -i.getParagraph().getHeight());
                    shader.setLocalMatrix(matrix);
                }
            }
            else
            {
                drawRuns(paragraph, canvas, brush, alpha, paragraphStyleProvider,style, options, colorFilter);
            }
        }

        canvas.restore();
    }

    private static final void drawRuns(
            TextParagraph paragraph,
            DrawCanvas canvas,
            Brush brush,
            float alpha,
            DrawStyle style,
            ParagraphStyle paragraphStyleProvider,
            DrawOptions options,
            int colorFilter)
    {
        List<TextRun> runs = paragraph.getRuns();

        int runCount = runs.size();
        for(int index = 0; index < runCount; ++index)
        {
            TextRun i = runs.get(index);
            i.getParagraph().draw(
                    canvas,
                    brush,
                    alpha,
                    style,
                    paragraphStyleProvider,
                    options,
                    colorFilter);
            // Each run is drawn at the current origin, then the canvas shifts down by that run's
            // height for the next run.
            canvas.translate(0.0F, i.getParagraph().getHeight());
        }

    }

}
