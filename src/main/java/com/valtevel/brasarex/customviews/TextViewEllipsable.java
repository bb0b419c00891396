/*
 * Works as a TextView that keeps its full text and, on each measure, cuts it to fit maxLines or
 * the measured height, ending it with an ellipsis string. setText normalizes input by turning
 * non-breaking spaces into plain spaces and trimming spaces at both ends. It stores the result as
 * fullText unless ellipsize is writing a shortened copy, which the isTextUpdatable flag marks.
 * onMeasure restores fullText, measures, then lets ellipsize find the last fully visible line and
 * shorten it through findEllipsisOffset until text plus ellipsis fit. Text and hint given as
 * "#key" are resolved through SessionStore.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.base.StyleableIds;

import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class TextViewEllipsable extends AppCompatTextView
{
	private boolean exactWidth;
	private boolean isTextUpdatable = true;
	private CharSequence fullText;
	private CharSequence ellipsisText;
	private int ellipsisPosition;
	private int maxLines;
	private ArrayList textWatchers;

	private TextAttributes attributes;
	private String fontName;

	public TextViewEllipsable(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Field initializers run only after super returns, so any setText made inside the
		// superclass constructor sees isTextUpdatable false; fullText is filled here instead.
		this.initFromAttributes(attrs);

		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.attrGroup065);

		// Attribute index 0 is read as the ellipsis position and index 1 as the ellipsis text,
		// which falls back to "..." when absent.
		this.ellipsisPosition = array.getInt(0, 0);
		this.ellipsisText = array.getText(1);

		if (this.ellipsisText == null) 
		{
			this.ellipsisText = "...";
		}

		array.recycle();
	}

	private static SpannableStringBuilder replaceNbsp(CharSequence text)
	{
		SpannableStringBuilder result = new SpannableStringBuilder();
		int start = 0;

		for (int i = 0; i < text.length(); i++)
		{
			if (text.charAt(i) == 160)
			{
				result.append(text.subSequence(start, i));
				result.append(' ');
				start = i + 1;
			}
		}

		result.append(text.subSequence(start, text.length()));


		return result;
	}

	/**
	 * Only the ' ' character is trimmed. "  ab " gives start 2 and end 1, so characters 2 to 4
	 * give "ab". Empty or all-space input returns an empty builder.
	 */
	private static SpannableStringBuilder trimSpaces(SpannableStringBuilder builder)
	{
		int start = 0;

		for (; start < builder.length(); start++)
		{
			if (builder.charAt(start) != ' ')
			{
				break;
			}
		}

		int end = 0;

		for (int i = builder.length() - 1; i >= 0; i--)
		{
			if (builder.charAt(i) != ' ')
			{
				break;
			}

			end++;
		}

		SpannableStringBuilder result = new SpannableStringBuilder();

		if (start < builder.length())
		{
			result.append(builder.subSequence(start, builder.length() - end));
		}

		return result;
	}

	/**
	 * isTextUpdatable is cleared so the shortened setText and append leave fullText intact. If the
	 * last visible line plus the ellipsis is too wide (290 + 16 > 300), it is shortened. Otherwise
	 * the text is cut at the line end and normalized, which drops a trailing space at the break.
	 */
	private void ellipsize(Layout validLayout)
	{
		CharSequence text = this.fullText;
		int availableWidth = validLayout.getWidth();
		int lineIndex = this.findVisibleLineCount(validLayout);
		int line = lineIndex > 0 ? lineIndex - 1 : 0;

		int lineWidth = (int) validLayout.getLineWidth(line);
		int lineEnd = validLayout.getLineEnd(line);
		// The + 1 adds a pixel to the truncated fractional width of the ellipsis.
		int ellipsisWidth = (int) Layout.getDesiredWidth(ellipsisText, this.getPaint()) + 1;

		this.isTextUpdatable = false;

		if ((lineWidth + ellipsisWidth) > availableWidth)
		{
			lineEnd = this.findEllipsisOffset(lineEnd, text, availableWidth, ellipsisWidth);
			this.setText(text.subSequence(0, lineEnd));
			this.append(this.ellipsisText);
		}
		else
		{
			this.setText(this.normalizeText(text.subSequence(0, lineEnd)));
			this.append(this.ellipsisText);
		}

		this.isTextUpdatable = true;
	}

	/**
	 * Returns how many lines fit fully: with a content height of 100 and line bottoms of 40, 80
	 * and 120 it returns 2; if all fit, the full count.
	 */
	private int findVisibleLineCount(Layout validLayout)
	{
		int textHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();

		for (int i = 0; i < validLayout.getLineCount(); i++)
		{
			if (textHeight < validLayout.getLineBottom(i))
			{
				return i;
			}
		}

		return validLayout.getLineCount();
	}

	// Shortens the text until its last line leaves room for the ellipsis
	private int findEllipsisOffset(int offset, CharSequence text, int width, int ellipsisWidth)
	{
		int newOffset = offset;

		// Each pass lays out the prefix at the available width and tests only its last line, then
		// steps back one character with getOffsetBefore.
		while (newOffset > 0)
		{
			CharSequence part = text.subSequence(0, newOffset);

			StaticLayout layout = new StaticLayout(part, this.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

			int ellipsisLineIndex = layout.getLineCount() - 1;

			if (layout.getLineWidth(ellipsisLineIndex) + ellipsisWidth <= width) break;

			newOffset = TextUtils.getOffsetBefore(text, newOffset);
		}

		// With "..." at least 3 characters of text are kept, even when nothing fits.
		if (newOffset < this.ellipsisText.length()) 
		{
			newOffset = this.ellipsisText.length();
		}

		return newOffset;
	}

	/**
	 * A "#key" text becomes fullText; any other text is taken as already set by the superclass.
	 */
	private void initFromAttributes(AttributeSet attrs)
	{
		if (!this.isInEditMode())
		{
			String androidNamespace = "http://schemas.android.com/apk/res/android";

			String textId = attrs.getAttributeValue(androidNamespace,"text");

			if (textId != null && textId.startsWith("#"))
			{
				this.fullText = SessionStore.getText(textId.substring(1));
				this.setText(this.fullText);
			}
			else
			{
				this.fullText = this.getText();
			}

			String hintId = attrs.getAttributeValue(androidNamespace, "hint");

			if (hintId != null && hintId.startsWith("#"))
			{
				this.setHint(SessionStore.getText(hintId.substring(1)));
			}

			this.attributes = new TextAttributes(textId, hintId);
		}
	}

	/**
	 * A maxLines of 0, the value before setMaxLines is called, turns this check off.
	 */
	private boolean exceedsMaxLines(Layout validLayout)
	{
		int lines = validLayout.getLineCount();

		return lines > this.maxLines && maxLines > 0;
	}

	/**
	 * True when the laid-out text is taller than the area inside the vertical padding.
	 */
	private boolean exceedsHeight(Layout validLayout)
	{
		return validLayout.getHeight() > this.getMeasuredHeight() - this.getPaddingBottom() - this.getPaddingTop();
	}

	/**
	 * Returns 0 before the first layout exists.
	 */
	private int getLineCountSafe()
	{
		Layout validLayout = this.getLayout();

		if (validLayout == null)
		{
			return 0;
		}
		else
		{
			return validLayout.getLineCount();
		}
	}

	/**
	 * Takes effect at the next measure pass.
	 */
	public void setEllipsis(CharSequence ellipsisText, int ellipsisPosition)
	{
		this.ellipsisText = ellipsisText;
		this.ellipsisPosition = ellipsisPosition;
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher)
	{
		if (this.textWatchers == null)
		{
			this.textWatchers = new ArrayList();
		}

		this.textWatchers.add(watcher);

		super.addTextChangedListener(watcher);
	}

	public String getFontName()
	{
		return this.fontName;
	}
	
	/**
	 * Restores the untruncated text first, so each pass measures the whole text. Truncation
	 * happens only when the line count reaches maxLines and either too many lines exist or the
	 * text is taller than the content area. With maxLines 0 only the height test applies. Errors
	 * are logged and the measured size kept.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		this.setText(this.fullText);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		this.exactWidth = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY);

		try
		{
			Layout validLayout = this.getLayout();

			if (validLayout != null)
			{
				if (this.getLineCountSafe() >= this.maxLines)
				{
					if ((this.exceedsMaxLines(validLayout)) || (this.exceedsHeight(validLayout)))
					{
						this.ellipsize(validLayout);
					}
				}
			}
		}
		catch (Exception e)
		{
			Logger.error("TextViewEllipsable", "", e);
		}
	}

	public void setFontName(String fontName)
	{
		this.fontName = fontName;
	}

	/**
	 * A copy is kept for exceedsMaxLines, and an unchanged value skips the superclass call.
	 */
	@Override
	public void setMaxLines(int maxLines)
	{
		if (this.maxLines != maxLines) 
		{
			super.setMaxLines(maxLines);
			this.maxLines = maxLines;
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type)
	{
		// null is stored and shown as empty text.
		CharSequence newText = this.normalizeText(text == null ? "" : text);

		if (this.isTextUpdatable) 
		{
			this.fullText = newText;
		}

		super.setText(newText, type);

		// With an exact width a text change need not trigger a new measure, so requestLayout
		// forces onMeasure to truncate the new text again.
		if (this.exactWidth) 
		{
			this.requestLayout();
		}
	}

	public CharSequence normalizeText(CharSequence text)
	{
		return trimSpaces(replaceNbsp(text));
	}
}
