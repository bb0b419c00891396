/*
 * Decodes one packet of bitmap subtitle data into zero or more image cues. c may first inflate the
 * packet when Util.maybeInflate reports that it is compressed. It then resets the shared
 * DvbDisplayState and calls parseSegment until too few bytes remain. Each segment is a type
 * followed by a length. Palette, bitmap and identifier segments fill the state until a 0x80
 * segment turns it into a cue and resets it. All cues from one call go to the consumer together
 * inside one e_2.
 */
package app.subtitle.dvb;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

import l9.e_2;
import l9.r_2;

import app.text4.a_2;

import w7.e0_2;
import w7.m_2;
import androidx.media3.common.util.Util;

public final class DvbSubtitleDecoder implements r_2 {

    /**
     * Created on the first call to c and reused for every later packet.
     */
    private Inflater inflater;
    private final e0_2 buffer = new e0_2();
    private final e0_2 tempBuffer = new e0_2();
    /**
     * Shared by every segment of a packet. c resets it before parsing, so nothing carries over
     * from one packet to the next.
     */
    private final DvbDisplayState state = new DvbDisplayState();

    /**
     * The length is read after the type and counted from the position after it, so the next
     * segment starts at that position plus segmentLength. A segment claiming more than the data
     * holds moves the buffer to limit and yields nothing. Only type 0x80 returns a cue; the other
     * types update state and return null.
     */
    private static a_2 parseSegment(final e0_2 buffer, final DvbDisplayState state) {
        final int limit = buffer.j();
        final int type = buffer.M();

        final int segmentLength = buffer.U();
        final int nextSegmentPosition = buffer.g() + segmentLength;
        a_2 result = null;
        if (nextSegmentPosition > limit) {
            buffer.b0(limit);
            return null;
        }

        // Handlers receive segmentLength but may read less or fail their own size checks. The move
        // to nextSegmentPosition below keeps parsing on segment boundaries either way.
        switch (type) {
            case 0x14:
                state.parsePaletteSection(buffer, segmentLength);
                break;
            case 0x15:
                state.parseBitmapSection(buffer, segmentLength);
                break;
            case 0x16:
                state.parseIdentifierSection(buffer, segmentLength);
                break;
            // Building must come before reset: buildCue reads the accumulated fields, and reset
            // then clears them so a later group in the same packet starts empty.
            case 0x80:
                result = state.buildCue();
                state.reset();
                break;
            default:
                // Do nothing.
                break;
        }

        // Skips whatever the handler left unread, including the whole payload of an unknown type.
        buffer.b0(nextSegmentPosition);
        return result;
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public void c(final byte[] data, final int offset, final int length, final r_2.b_2 options, final m_2 consumer) {
        buffer.Z(data, offset + length);
        buffer.b0(offset);

        if (inflater == null) {
            inflater = new Inflater();
        }

        // Decompress into tempBuffer when needed and read from there
        if (Util.maybeInflate(buffer, tempBuffer, inflater)) {
            // After inflation, segments are read from tempBuffer's bytes instead of the caller's
            // slice.
            buffer.Z(tempBuffer.f(), tempBuffer.j());
        }

        // Drops anything left from the previous packet, such as bitmap data that had no closing
        // 0x80 segment.
        state.reset();
        final ArrayList<a_2> cues = new ArrayList<>();
        // A pass can add nothing, since only 0x80 segments produce a cue.
        while (buffer.a() >= 3) {
            final a_2 cue = parseSegment(buffer, state);
            if (cue != null) {
                cues.add(cue);
            }
        }
        // One e_2 is passed on every call, with an empty list when no segment produced a cue.
        consumer.accept(new e_2(cues, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Collects the parts of one cue across segments: palette, display size, position, and object
     * pixel data that may arrive over several bitmap sections.
     */
    private static final class DvbDisplayState {

        public DvbDisplayState() {
        }

        /**
         * Holds run-length pixel data; buildCue refuses to run until its position has reached its
         * limit.
         */
        private final e0_2 objectBuffer = new e0_2();
        /**
         * Maps a color index to ARGB. A slot the last palette section did not set is 0, which is
         * fully transparent.
         */
        private final int[] palette = new int[256];

        private boolean hasClut;
        private int displayWidth;
        private int displayHeight;
        private int positionX;
        private int positionY;
        private int objectWidth;
        private int objectHeight;

        /**
         * The checks against 4 and 7 and the recomputed remaining lengths count 4 leading bytes.
         * When the flag byte's top bit is set, 7 more header bytes follow, holding the data size
         * and object dimensions. Without that bit, the bytes after the first 4 continue data
         * already begun.
         */
        private void parseBitmapSection(final e0_2 buffer, final int sectionLength) {
            if (sectionLength < 4) return;
            buffer.c0(3);
            final boolean codingMethod8Bit = (buffer.M() & 0x80) != 0;
            int remainingSectionLength = sectionLength - 4;
            if (codingMethod8Bit) {
                if (remainingSectionLength < 7) return;
                final int bufferLength = buffer.P();
                // A declared size under 4 would make the size given to objectBuffer negative, so
                // the section is dropped.
                if (bufferLength < 4) return;

                objectWidth = buffer.U();
                objectHeight = buffer.U();
                objectBuffer.X(bufferLength - 4);
                remainingSectionLength = sectionLength - 11;
            }
            final int position = objectBuffer.g();
            final int limit = objectBuffer.j();
            // Each call copies the smaller of the section's remaining bytes and the space left, so
            // data split over sections fills objectBuffer in order. For example, 100 bytes of
            // space filled by sections of 60 and 40 reaches the limit on the second.
            if (position < limit && remainingSectionLength > 0) {
                final int bytesToRead = Math.min(remainingSectionLength, limit - position);
                buffer.q(objectBuffer.f(), position, bytesToRead);
                objectBuffer.b0(position + bytesToRead);
            }
        }

        /**
         * 19 covers the four values read here plus the 11 skipped bytes. A shorter segment keeps
         * the previous values, which are 0 after a reset.
         */
        private void parseIdentifierSection(final e0_2 buffer, final int sectionLength) {
            if (sectionLength < 19) return;
            displayWidth = buffer.U();
            displayHeight = buffer.U();
            buffer.c0(11);
            positionX = buffer.U();
            positionY = buffer.U();
        }

        /**
         * A valid length is 2 leading bytes plus 5 per entry; for example, 12 gives 2 entries. Any
         * other length leaves the palette and hasClut unchanged. Each entry is an index, then Y,
         * Cr, Cb and alpha.
         */
        private void parsePaletteSection(final e0_2 buffer, final int sectionLength) {
            if (sectionLength % 5 != 2) return;
            buffer.c0(2);
            // Slots missing from this section become 0 rather than keeping older colors.
            Arrays.fill(palette, 0);

            final int entryCount = sectionLength / 5;
            for (int i = 0; i < entryCount; i++) {
                final int index = buffer.M();
                final int y = buffer.M();
                final int cr = buffer.M();
                final int cb = buffer.M();
                final int alpha = buffer.M();

                // Cr and Cb are centred on 128. For example, Y 235 with Cr 240 gives red 235 +
                // 1.402 × 112 ≈ 392, clamped to 255. Y, Cr and Cb all at 128 give grey 128.
                final double yd = y;
                final double crd = cr - 128;
                final double cbd = cb - 128;

                // YCrCb to ARGB
                palette[index] = (alpha << 24)
                        | (Util.constrainValue((int) (yd + (1.402 * crd)), 0, 255) << 16)
                        | (Util.constrainValue((int) (yd - (0.34414 * cbd) - (0.71414 * crd)), 0, 255) << 8)
                        | Util.constrainValue((int) (yd + (1.772 * cbd)), 0, 255);
            }
            hasClut = true;
        }

        /**
         * Returns null when any size is 0, when pixel data is empty or incomplete, when no palette
         * arrived, or when width × height exceeds Integer.MAX_VALUE. For example, 50000 × 50000 =
         * 2.5 billion is rejected before the array is allocated.
         */
        public a_2 buildCue() {
            if (
                    displayWidth == 0
                            || displayHeight == 0
                            || objectWidth == 0
                            || objectHeight == 0
                            || objectBuffer.j() == 0
                            || objectBuffer.g() != objectBuffer.j()
                            || !hasClut
                            || (long) objectWidth * objectHeight > Integer.MAX_VALUE) {
                return null;
            }

            // Rewinds so the run-length data is decoded from its first byte.
            objectBuffer.b0(0);
            final int[] argbPixels = new int[objectWidth * objectHeight];
            int pixelIndex = 0;
            // Run-length decoding: a zero byte introduces a run of one color
            while (pixelIndex < argbPixels.length) {
                final int colorIndex = objectBuffer.M();
                if (colorIndex != 0) {
                    argbPixels[pixelIndex++] = palette[colorIndex];
                } else {
                    // After a zero, this value encodes a run. Bit 0x40 selects a 14-bit length
                    // whose low byte follows; otherwise the low 6 bits are the length. Bit 0x80
                    // means a color index follows; otherwise palette[0] is used. A value of 0 adds
                    // no pixels. For example, 0xC1, 2, 5 gives (1 << 8) | 2 = 258 pixels of
                    // palette[5].
                    final int switchBits = objectBuffer.M();
                    if (switchBits != 0) {
                        int runLength;
                        int color;
                        if ((switchBits & 0x40) == 0) {
                            runLength = switchBits & 0x3F;
                        } else {
                            runLength = (switchBits & 0x3F) << 8 | objectBuffer.M();
                        }
                        if ((switchBits & 0x80) == 0) {
                            color = palette[0];
                        } else {
                            color = palette[objectBuffer.M()];
                        }
                        // Clamping stops a run that overshoots the image from writing past the
                        // array.
                        runLength = Math.min(runLength, argbPixels.length - pixelIndex);
                        Arrays.fill(argbPixels, pixelIndex, pixelIndex + runLength, color);
                        pixelIndex += runLength;
                    }
                }
            }

            final Bitmap bitmap =
                    Bitmap.createBitmap(argbPixels, objectWidth, objectHeight, Bitmap.Config.ARGB_8888);

            // Position and size are passed as fractions of the display. For example, positionX 480
            // on a display 1920 wide gives 0.25.
            return new a_2.b_2()
                    .f(bitmap)
                    .k(positionX / (float) displayWidth)
                    .l(0)
                    .h(positionY / (float) displayHeight, 0)
                    .i(0)
                    .n(objectWidth / (float) displayWidth)
                    .g(objectHeight / (float) displayHeight)
                    .a();

        }

        /**
         * Zeroing the sizes and hasClut makes buildCue return null until a new palette, identifier
         * and complete bitmap arrive.
         */
        public void reset() {
            displayWidth = 0;
            displayHeight = 0;
            positionX = 0;
            positionY = 0;
            objectWidth = 0;
            objectHeight = 0;
            objectBuffer.X(0);
            hasClut = false;
        }


    }
}
