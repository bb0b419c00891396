/*
 * Unit tests for CustomTagHandler, the handler passed to Html.fromHtml for the server's own tags.
 * They render small snippets and inspect the resulting spans. A heading tag must give one
 * relative-size span and a bold span over exactly its text, and each list item inside a list tag
 * must get its own MarginTextSpan.
 */
package com.valtevel.brasarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.valtevel.brasarex.AppTestRunner;

/**
 * The rich texts of posts, banners and processes (H6 helpers): the server's heading and list tags
 * become size, bold and list-margin spans over the right text.
 */
@RunWith(AppTestRunner.class)
public class CustomTagHandlerTest {

  /**
   * The null image getter leaves out any images; the result is cast to Spanned so that its spans
   * can be read.
   */
  private static Spanned render(String html) {
    return (Spanned) Html.fromHtml(html, null, new CustomTagHandler());
  }

  @Test
  public void headingIsScaledAndBold() {
    Spanned text = render("<h2span>Title</h2span>");
    assertEquals("Title", text.toString());

    RelativeSizeSpan[] sizes = text.getSpans(0, text.length(), RelativeSizeSpan.class);
    assertEquals(1, sizes.length);
    // The delta of 0.001 absorbs float rounding in the size factor.
    assertEquals(1.56f, sizes[0].getSizeChange(), 0.001f);
    assertEquals(0, text.getSpanStart(sizes[0]));
    // The span runs from 0 to 5, the length of "Title", so the scaling covers the whole heading
    // and nothing past it.
    assertEquals(5, text.getSpanEnd(sizes[0]));

    boolean boldTitle = false;
    // There may be several StyleSpans, so the loop accepts any bold one whose range matches the
    // title's.
    for (StyleSpan style : text.getSpans(0, text.length(), StyleSpan.class)) {
      if (style.getStyle() == Typeface.BOLD && text.getSpanStart(style) == 0 && text.getSpanEnd(style) == 5) {
        boldTitle = true;
      }
    }
    assertTrue(boldTitle);
  }

  @Test
  public void eachListItemGetsItsOwnMarginSpan() {
    Spanned text = render("<rc><ra>one</ra><ra>two</ra></rc>");
    MarginTextSpan[] items = text.getSpans(0, text.length(), MarginTextSpan.class);
    assertEquals(2, items.length);
    // Trimmed, so that whitespace or line breaks inside the span's range do not change the match.
    String first = text.subSequence(text.getSpanStart(items[0]), text.getSpanEnd(items[0])).toString().trim();
    String second = text.subSequence(text.getSpanStart(items[1]), text.getSpanEnd(items[1])).toString().trim();
    assertEquals("one", first);
    assertEquals("two", second);
  }
}
