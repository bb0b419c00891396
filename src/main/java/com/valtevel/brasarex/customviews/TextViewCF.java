/*
 * Acts as a TextView that resolves text and hint written as "#key" in layout XML through
 * SessionStore. It keeps the raw keys in a TextAttributes object, so applyAttributeText can
 * resolve them again later. It records every TextWatcher added through it, so clearTextWatchers
 * can detach all of them at once. It also stores a font name and resets an invalid selection.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class TextViewCF extends AppCompatTextView {

    private ArrayList textWatchers;
	private String fontName;
	private TextAttributes attributes;

    public TextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }
    
    /**
     * attributes is set only here and only outside the layout editor, so applyAttributeText needs
     * a view built at runtime; android:text="#TITLE" shows SessionStore.getText("TITLE").
     */
    private void initFromAttributes(AttributeSet attrs)
	{
		if(!isInEditMode())
		{
			String androidNamespace = "http://schemas.android.com/apk/res/android";

			String textId = attrs.getAttributeValue(androidNamespace,"text");
			if (textId != null && textId.startsWith("#"))
			{
				setText(SessionStore.getText(textId.substring(1)));
			}

			String hintId = attrs.getAttributeValue(androidNamespace, "hint");
			if (hintId != null && hintId.startsWith("#"))
			{
				setHint(SessionStore.getText(hintId.substring(1)));
			}
			
			this.attributes = new TextAttributes(textId, hintId);
		}
	}

    /**
     * Watchers removed directly with removeTextChangedListener remain in this list.
     */
    @Override
    public void addTextChangedListener(TextWatcher watcher)
    {
        if(this.textWatchers == null)
        {
            this.textWatchers = new ArrayList();
        }

        this.textWatchers.add(watcher);

        super.addTextChangedListener(watcher);
    }
	
	public String getFontName() 
	{
		return fontName;
	}

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        // Only a -1 bound, meaning no selection, is intercepted; valid ranges go to the
        // superclass.
        if (selStart != -1 && selEnd != -1)
        {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }

        CharSequence text = getText();

        if (text instanceof Spannable)
        {
            // Collapse an invalid selection to the start of the text
            Selection.setSelection((Spannable) text, 0, 0);
        }
    }

	public void setFontName(String fontName)
	{
		this.fontName = fontName;
	}

    /**
     * Detaches every watcher added through this view and drops the list; calling it again with no
     * new watchers does nothing.
     */
    public void clearTextWatchers()
    {
        if(this.textWatchers != null)
        {
            for(TextWatcher watcher : (ArrayList<TextWatcher>)this.textWatchers)
            {
                super.removeTextChangedListener(watcher);
            }

            this.textWatchers.clear();
            this.textWatchers = null;
        }
    }

	/**
	 * Resolves the stored "#key" values again; values without the prefix are left as currently
	 * shown.
	 */
	public void applyAttributeText()
	{
		String textAttribute = this.attributes.getText();
		
		if (textAttribute != null)
		{
			String textId = this.attributes.getText();
				
			if (textId != null && textId.startsWith("#"))
			{
				this.setText(SessionStore.getText(textId.substring(1)));
			}
		}
		
		String hintAttribute = this.attributes.getHint();
		
		if (hintAttribute != null)
		{
			String hintId = this.attributes.getHint();
			
			if (hintId != null && hintId.startsWith("#"))
			{
				this.setHint(SessionStore.getText(hintId.substring(1)));
			}
		}
	}
}
