package com.valtevel.brasarex.customviews.multi_auto_complete;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import app.hashtag.HashtagSuggestions;
import app.hashtag.HashtagSuggestionsPresenter;
import app.hashtag.SuggestionInput;
import app.hashtag.SuggestionListener;

import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.customviews.WordTokenizer;

import f6.a_2;

import l6.c_2;
import l6.e_2;
import l6.f_2;

/**
 * Edit field with hashtag suggestions that also accepts images committed by the keyboard and hands
 * them to the listener.
 */
public class MultiAutoCompleteTextViewCF extends AppCompatMultiAutoCompleteTextView implements SuggestionInput {

    private CommentView.CommentListener listener;
    private HashtagSuggestions helper;
    private int mode = 0;

    public MultiAutoCompleteTextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        helper = new HashtagSuggestionsPresenter(this);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including programmatic text changes, so suggestions
                // always follow the current text.
                helper.refresh();

            }
        });
    }

    public void setListener(CommentView.CommentListener listener, int mode){
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public String getValue() {
        return getText().toString();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {

        final InputConnection ic = super.onCreateInputConnection(editorInfo);

        // The wildcard covers every image subtype.
        String[] mimeTypes = {"image/*"};
        c_2.d(editorInfo, mimeTypes);

        final InputConnection finalIc = e_2.d(ic, editorInfo, new e_2.c_2() {
            @Override
            public boolean a(f_2 inputContentInfo, int flags, Bundle opts) {
                // flag 1: read permission on the content URI was granted
                if (a_2.a() && (flags & 1) != 0) {
                    // Any exception while handling the content reports false. Otherwise true is
                    // returned, even when the check above fails.
                    try {
                        inputContentInfo.d();
                        // mode 0 passes a() to the listener and any other mode passes c().
                        // setListener must have run before an image arrives.
                        if (MultiAutoCompleteTextViewCF.this.mode == 0) {
                            listener.onImageSelected(inputContentInfo.a());
                        } else {
                            listener.onImageSelected(inputContentInfo.c());
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
                return true;
            }
        });

        return finalIc;
    }

    @Override
    public void setAdapterAutoComplete(ArrayAdapter<String> adapterAutoComplete) {
        this.setAdapter(adapterAutoComplete);
        // The tokenizer is set with the adapter so completion works per word. The dropdown opens
        // straight away.
        setTokenizer(new WordTokenizer());
        showDropDown();
    }

    public void setGroup(String query) {
        helper.setQuery(query);
    }

    public void setTextChange(SuggestionListener listener) {
        helper.setListener(listener);
    }
}
