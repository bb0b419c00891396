/*
 * Reads the column layout of a subtitle event "Format:" line so that later event lines can be
 * split by position. parse records the zero-based index of each known column name, plus the total
 * column count, in an immutable instance.
 */
package app.subtitle.ssa;

import android.text.TextUtils;

import com.google.common.base.Ascii;

import androidx.media3.common.util.Assertions;

/* package */ final class EventFormat {

  /**
   * Zero-based column positions. layer and style are -1 when absent. start, end and text are
   * always set, because parse returns null otherwise.
   */
  public final int layer;
  public final int start;
  public final int end;
  public final int style;
  public final int text;
  public final int fieldCount;

  private EventFormat(int layer, int start, int end, int style, int text, int fieldCount) {
    this.layer = layer;
    this.start = start;
    this.end = end;
    this.style = style;
    this.text = text;
    this.fieldCount = fieldCount;
  }

  /** Parses a "Format:" line. Missing optional fields are -1; returns null if start, end or text is missing. */
  public static EventFormat parse(String formatLine) {
    Assertions.checkArgument(formatLine.startsWith("Format:"));
    // Seven is the length of "Format:", so only the comma-separated column names are split.
    String[] fields = TextUtils.split(formatLine.substring(7), ",");

    int layer = -1;
    int start = -1;
    int end = -1;
    int style = -1;
    int text = -1;

    for (int i = 0; i < fields.length; i++) {
      // Names are trimmed and lowercased, so " Start" and "START" both match. A repeated name
      // keeps its last position. Unknown names are skipped but still counted in fieldCount.
      switch (Ascii.toLowerCase(fields[i].trim())) {
        case "layer":
          layer = i;
          break;
        case "start":
          start = i;
          break;
        case "end":
          end = i;
          break;
        case "style":
          style = i;
          break;
        case "text":
          text = i;
          break;
        default:
          break;
      }
    }
    if (start == -1 || end == -1 || text == -1) {
      return null;
    }

    return new EventFormat(layer, start, end, style, text, fields.length);
  }
}
