package palette.quantize;

import android.graphics.Color;
import android.util.TimingLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import z5.d_2;

/**
 * Reduces each pixel to a 15-bit index (5 bits per channel) and drops colors the filters reject.
 * It keeps every remaining color when there are at most maxColors of them; otherwise it
 * median-cuts them into at most maxColors boxes.
 */
final class ColorCutQuantizer {

    final int[] colors;

    final int[] histogram;

    final List swatches;

    final b_2.c_2[] filters;

    private final float[] hsl = new float[3];

    final TimingLogger timingLogger = null;

    /**
     * Orders boxes largest first, so the queue head is always the biggest box. Subtraction cannot
     * overflow because a volume is at most 32 * 32 * 32 = 32768.
     */
    private static final Comparator<Vbox> volumeComparator = new Comparator<Vbox>() {
        @Override
        public int compare(Vbox lhs, Vbox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * @param pixels      the image's pixel data; overwritten with the quantized values
     * @param maxColors   The maximum number of colors that should be in the result palette.
     * @param filters     Set of filters to use in the quantization stage
     */
    ColorCutQuantizer(int[] pixels, int maxColors, b_2.c_2[] filters) {
        this.filters = filters;

        // Now let's count the number of distinct colors
        int distinctColorCount = 0;
        // 1 << 15 = 32768 slots, one for each possible 5-bit-per-channel color.
        histogram = new int[1 << (5 * 3)];

        for (int i = 0; i < pixels.length; i++) {
            // The caller's pixel array is overwritten here with 15-bit indices and no longer holds
            // ARGB values.
            int quantizedColor = quantizedColor(pixels[i]);
            // Now update the pixel value to the quantized value
            pixels[i] = quantizedColor;
            // And update the histogram
            histogram[quantizedColor]++;
        }

        // Now let's go through the histogram and count the unique colors
        for (int color = 0; color < histogram.length; color++) {
            // If we've hit a color with no pixel, we're not interested.
            if (histogram[color] > 0) {
                // A rejected color's count is zeroed, so it leaves colors and every box
                // population.
                if(shouldIgnore(color)){
                    histogram[color] = 0;
                }
            }
            if(histogram[color] > 0){
                distinctColorCount++;
            }
        }

        // colors lists the surviving indices in ascending order, and each one has a non-zero
        // count.
        colors = new int[distinctColorCount];

        int distinctColorIndex = 0;
        for (int i = 0; i < histogram.length; i++) {
            if (histogram[i] > 0) {
                colors[distinctColorIndex++] = i;
            }
        }
        if (distinctColorCount <= maxColors) {
            // The image has fewer colors than the maximum requested, so just return the colors
            swatches = new ArrayList();
            for (int color : colors) {
                swatches.add(new b_2.e_2(indexToColor(color), histogram[color]));
            }
        } else {
            // We need to use quantize
            swatches = splitBoxes(maxColors);
        }
    }

    /**
     * Alpha is dropped and each channel keeps its top 5 bits. For example, red 200 becomes 200 >>
     * 3 = 25, stored in bits 10 to 14.
     */
    private static int quantizedColor(int color) {
        final int r = modifyWord(Color.red(color), 8, 5);
        final int g = modifyWord(Color.green(color), 8, 5);
        final int b = modifyWord(Color.blue(color), 8, 5);
        return (r << 10) | (g << 5) | b;
    }

    private static int indexToColor(int index){
        int r = redOf(index);
        int g = greenOf(index);
        int b = blueOf(index);
        return packRgb(r, g, b);
    }

    static int redOf(int color) {
        return (color >> 10) & 0x1f;
    }

    static int greenOf(int color) {
        return (color >> 5) & 0x1f;
    }

    static int blueOf(int color) {
        return color & 0x1f;
    }

    /**
     * Rescales a channel between bit widths. 200 from 8 to 5 bits gives 25, and 25 from 5 to 8
     * bits gives 200. The low bits are lost, so 207 also comes back as 200.
     */
    private static int modifyWord(int value, int currentWidth, int targetWidth) {
        final int newValue;
        if (targetWidth > currentWidth) {
            // If we're approximately up-scaling, left shift the necessary bits
            newValue = value << (targetWidth - currentWidth);
        } else {
            // Else, right shift the necessary bits
            newValue = value >> (currentWidth - targetWidth);
        }
        // The mask keeps the result within targetWidth bits when shifting left.
        return newValue & ((1 << targetWidth) - 1);
    }

    /**
     * Expands each 5-bit channel back to 8 bits. Color.rgb makes the result fully opaque.
     */
    static int packRgb(final int redValue, final int greenValue, final int blueValue) {
        return Color.rgb(modifyWord(redValue, 5, 8),
                modifyWord(greenValue, 5, 8),
                modifyWord(blueValue, 5, 8));
    }

    private List splitBoxes(final int maxSize) {

        // maxSize must be at least 1, or the PriorityQueue constructor throws
        // IllegalArgumentException.
        final PriorityQueue queue = new PriorityQueue(maxSize, volumeComparator);
        queue.offer(new Vbox(0, colors.length - 1));
        // Now go through the boxes, splitting them until we have reached maxSize or there are no
        // more boxes to split
        splitUntil(queue, maxSize);

        return collectSwatches(queue);
    }

    /**
     * Split a greedy Vbox.
     * @param queue       priority queue to poll for the next Vbox to split
     * @param maxSize     Maximum amount of Vboxes to split to
     */
    private void splitUntil(PriorityQueue queue, int maxSize){
        while (queue.size() < maxSize) {

            final Vbox vbox = (Vbox) queue.poll();
            // The box is offered back only after splitBox has shrunk it. A PriorityQueue does not
            // reorder an element that changes while queued.
            if (vbox != null && vbox.canSplit()) {
                // First split the box, and offer the result
                queue.offer(vbox.splitBox());
                // Then offer the box back
                queue.offer(vbox);
            } else {
                // If we get here then there are no more boxes to split, so return
                return;
            }
        }
    }

    /**
     * Boxes whose average color the filters reject are dropped, so the result can hold fewer than
     * maxSize swatches.
     */
    private List collectSwatches(Collection vboxes) {
        final List swatches = new ArrayList(vboxes.size());
        for (Vbox vbox : (Collection<Vbox>) vboxes) {
            final b_2.e_2 swatch = vbox.averageColor();
            if (!isFilteredSwatch(swatch)) {
                swatches.add(swatch);
            }
        }

        return swatches;
    }

    /**
     * Reorders the bits of each packed color so that the given component is the most significant;
     * calling it twice with the same component restores the original order.
     */
    static void modifyPixels(int[] pixels, int component, int lowerIndex, int upperIndex){
        switch (component) {
            case -3: // red
                for (int i = lowerIndex; i <= upperIndex; i++) {
                    final int pixel = pixels[i];
                    int blue = blueOf(pixel);
                    int green = greenOf(pixel) << 5;
                    int red = redOf(pixel) << 10;
                    pixels[i] = red | green | blue;
                }
                break;

            case -2: // green
                for (int i = lowerIndex; i <= upperIndex; i++) {
                    final int pixel = pixels[i];
                    int blue = blueOf(pixel);
                    int green = greenOf(pixel) << 10;
                    int red = redOf(pixel) << 5;
                    pixels[i] = red | green | blue;
                }
                break;

            default: // blue
                for (int i = lowerIndex; i <= upperIndex; i++) {
                    final int pixel = pixels[i];
                    int blue = blueOf(pixel) << 10;
                    int green = greenOf(pixel) << 5;
                    int red = redOf(pixel);
                    pixels[i] = red | green | blue;
                }
                break;
        }
    }


    /**
     * Covers colors[lowerIndex..upperIndex], both ends inclusive. Bounds are in 5-bit channel
     * units.
     */
    private class Vbox {
        /**
         * The index of the lower bounding of this Vbox.
         */
        private int lowerIndex;

        /**
         * The index of the upper bounding of this Vbox.
         */
        private int upperIndex;

        private int population;

        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;

        Vbox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            calculateBounds();
        }

        /**
         * The +1 on each axis gives a single color a volume of 1.
         */
        final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) * (maxBlue - minBlue + 1);
        }

        final boolean canSplit() {
            return getColorCount() > 1;
        }

        final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        /**
         * population counts pixels, not distinct colors.
         */
        final void calculateBounds() {
            final int[] colors = ColorCutQuantizer.this.colors;
            final int[] colorsHistogram = histogram;
            int redMax = Integer.MIN_VALUE;
            int redMin = Integer.MAX_VALUE;
            int greenMax = Integer.MIN_VALUE;
            int greenMin = Integer.MAX_VALUE;
            int blueMax = Integer.MIN_VALUE;
            int blueMin = Integer.MAX_VALUE;
            int count = 0;
            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += colorsHistogram[color];

                final int r = redOf(color);
                final int g = greenOf(color);
                final int b = blueOf(color);

                if (r > redMax) {
                    redMax = r;
                }
                if (r < redMin) {
                    redMin = r;
                }
                if (g > greenMax) {
                    greenMax = g;
                }
                if (g < greenMin) {
                    greenMin = g;
                }
                if (b > blueMax) {
                    blueMax = b;
                }
                if (b < blueMin) {
                    blueMin = b;
                }
            }
            minRed = redMin;
            maxRed = redMax;
            minGreen = greenMin;
            maxGreen = greenMax;
            minBlue = blueMin;
            maxBlue = blueMax;
            population = count;
        }

        /**
         * Orders the box's slice along its longest axis, then returns the last index of the lower
         * half by pixel count.
         */
        final int findCutIndex(){
            final int longestAxis = getLongestAxis();
            final int[] colors = ColorCutQuantizer.this.colors;
            final int[] colorsHistogram = histogram;
            // Moving the chosen channel into the top bits lets a plain int sort order by that
            // channel. The second call restores the original layout.
            modifyPixels(colors, longestAxis, lowerIndex, upperIndex);
            Arrays.sort(colors, lowerIndex, 1+ upperIndex);
            modifyPixels(colors, longestAxis, lowerIndex, upperIndex);
            final int midPoint = population/2;
            for (int i = lowerIndex, count=0; i <= upperIndex; i++)  {
                count += colorsHistogram[colors[i]];
                if (count >= midPoint) {
                    // Capping at upperIndex - 1 keeps the new upper box non-empty. For populations
                    // 1, 1, 10: midpoint 6 is reached at the last index and capped to 1, giving
                    // boxes [0..1] and [2].
                    return Math.min(upperIndex-1, i);
                }
            }
            return lowerIndex;
        }

        /**
         * Averages are weighted by pixel count. A box never has zero population, because colors
         * holds only indices with non-zero counts.
         */
        final b_2.e_2 averageColor() {
            final int[] colors = ColorCutQuantizer.this.colors;
            final int[] colorsHistogram = histogram;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = colorsHistogram[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * redOf(color);
                greenSum += colorPopulation * greenOf(color);
                blueSum += colorPopulation * blueOf(color);
            }

            final int redAverage = Math.round(redSum/(float)totalPopulation);
            final int greenAverage = Math.round(greenSum/(float)totalPopulation);
            final int blueAverage = Math.round(blueSum/(float)totalPopulation);

            return new b_2.e_2(packRgb(redAverage, greenAverage, blueAverage), totalPopulation);
        }

        /**
         * @return Split this Vbox at the mid-point along it's longest dimension
         */
        final Vbox splitBox() {
            if (!canSplit()) {
                throw new IllegalStateException("Can not split a box with only 1 color");
            }
            // find median along the longest dimension
            final int splitPoint = findCutIndex();
            // The new box takes the upper part of the range, and this box keeps the lower part.
            Vbox newBox = new Vbox(splitPoint + 1, upperIndex);
            // Now change this box's upperIndex and recompute the color boundaries
            upperIndex = splitPoint;
            calculateBounds();
            return newBox;

        }

        /**
         * @return the dimension which this box is largest in: -3 red, -2 green, -1 blue
         */
        final int getLongestAxis() {
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;
            if (redLength >= greenLength && redLength >= blueLength) {
                return -3;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return -2;
            } else {
                return -1;
            }
        }
    }

    /**
     * A color is rejected as soon as any filter returns false. Null or empty filters accept
     * everything.
     */
    private boolean isFiltered(int rgbInt, float[] hslArray) {
        if (filters == null || filters.length <= 0) {
            return false;
        }
        for (int i = 0; i < filters.length; i++) {
            if (!filters[i].a(rgbInt, hslArray)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFilteredSwatch(b_2.e_2 swatch) {
        return isFiltered(swatch.e(), swatch.c());
    }


    /**
     * Check if a color should be filtered out
     * @param color The color to check
     * @return true if is should be filtered
     */
    private boolean shouldIgnore(int color) {
        // Reuses the single hsl buffer, which each call overwrites.
        int rgb = indexToColor(color);
        d_2.h(rgb, hsl);
        return isFiltered(rgb, hsl);
    }

    /**
     * @return the list of quantized colors
     */
    List getQuantizedColors() {
        return swatches;
    }

}
