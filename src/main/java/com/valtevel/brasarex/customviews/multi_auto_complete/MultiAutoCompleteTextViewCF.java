/*
 * Text field for composing comments that shows hashtag suggestions and accepts images committed
 * from the keyboard. Every edit calls the suggestion helper's refresh. setGroup and setTextChange
 * only forward to that helper. onCreateInputConnection advertises image support and wraps the
 * keyboard connection, so a committed image reaches the CommentView listener as a URI. setListener
 * must run before any image is committed. setAdapterAutoComplete installs the suggestion adapter
 * together with a word tokenizer and opens the dropdown right away.
 */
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

import android.os.Build;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class MultiAutoCompleteTextViewCF extends AppCompatMultiAutoCompleteTextView implements SuggestionInput {

    /**
     * Receives committed images; it is assigned only through setListener, so it stays null until
     * that call.
     */
    private CommentView.CommentListener listener;
    private HashtagSuggestions helper;
    /**
     * Chooses which URI of a committed image is reported; the default of 0 reports the content
     * URI.
     */
    private int mode = 0;

    public MultiAutoCompleteTextViewCF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The helper is created before the watcher is added, because the watcher calls it on every
     * text change.
     */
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
            public void afterTextChanged(Editable s) {
                // Runs after each change to the text, whether typed or set from code.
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
        // Part of SuggestionInput, and returns the full current text as a plain String.
        return getText().toString();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {

        final InputConnection ic = super.onCreateInputConnection(editorInfo);

        // The wildcard accepts any image subtype, and keyboards offer content commits only for
        // MIME types listed in the EditorInfo.
        String[] mimeTypes = {"image/*"};
        EditorInfoCompat.setContentMimeTypes(editorInfo, mimeTypes);

        // The wrapper sends commitContent calls to the callback below and passes all other calls
        // to the base connection.
        final InputConnection finalIc = InputConnectionCompat.createWrapper(ic, editorInfo, new InputConnectionCompat.OnCommitContentListener() {
            @Override
            public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
                {
                    // Any exception while handling the content reports false. Otherwise true is
                    // returned.
                    try {
                        // flag 1: read permission on the content URI was granted
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & 1) != 0) {
                            inputContentInfo.requestPermission();
                        }
                        // mode 0 passes the content URI to the listener and any other mode passes the link URI.
                        // setListener must have run before an image arrives.
                        if (MultiAutoCompleteTextViewCF.this.mode == 0) {
                            listener.onImageSelected(inputContentInfo.getContentUri());
                        } else {
                            listener.onImageSelected(inputContentInfo.getLinkUri());
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
                return true;
            }
        });

        // The wrapper is returned instead of the base connection, because otherwise the commit
        // callback would never run.
        return finalIc;
    }

    @Override
    public void setAdapterAutoComplete(ArrayAdapter adapterAutoComplete) {
        this.setAdapter(adapterAutoComplete);
        // The tokenizer limits completion to the word being typed rather than the whole text.
        setTokenizer(new WordTokenizer());
        // Opens the suggestion list at once instead of waiting for typing to reach the threshold.
        showDropDown();
    }

    public void setGroup(String query) {
        helper.setQuery(query);
    }

    public void setTextChange(SuggestionListener listener) {
        helper.setListener(listener);
    }
}
