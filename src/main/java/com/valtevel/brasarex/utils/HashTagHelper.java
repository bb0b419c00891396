/*
 * Colors #hashtags and @mentions in one TextView and makes them clickable. A helper is built
 * through HashTagHelperFactory.create and bound with attachTo, which installs the TextWatcher. On
 * each edit, beforeTextChanged shifts or drops stored mention offsets. onTextChanged strips old
 * spans, rescans hashtags, and opens a coworker picker when '@' is typed at the start or after a
 * space. afterTextChanged then recolors mentions. The picked coworker returns through
 * onCoworkerSelected, which inserts the name and stores a Mention. Span clicks come back through
 * onTextClick and onIndexClick and go to the HashTagListener.
 */
package com.valtevel.brasarex.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Mention;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>A helper class that deals with searching for hashtags in TextViews and makes the hashtag
 * clickable.</p>
 */

public class HashTagHelper implements ColoredClickableSpan.OnSpanClickListener, CoworkerSelectionListener {

    /**
     * Cast from the factory's Activity argument, and passed to the coworker search dialog.
     */
    private final BaseActivity activity;
    private final ResponseLogin login;

    private static final String TAG = "HashTahHelper";
    private int color;
    private HashTagListener listener;
    /**
     * Raw list that is iterated as ArrayList<Mention>, so any element of another type fails with a
     * ClassCastException.
     */
    private ArrayList mentions;

    /**
     * When false, the next beforeTextChanged skips the offset update once and then resets it to
     * true.
     */
    private boolean autoUpdate = true;

    private TextView textView;

    /**
     * Only a plain space counts, so '@' after a tab or newline does not open the picker.
     */
    private boolean isAfterSpace(CharSequence s, int start) {
        return start == 0 || s.charAt(start - 1) == ' ';
    }

    private final TextWatcher watcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            Logger.debug(TAG, "After " + s);
            colorMentions();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Logger.debug(TAG, "Before " + s);
            ArrayList<Mention> remove = new ArrayList<>();
            if (autoUpdate) {
                for (Mention mention : (ArrayList<Mention>) mentions) {
                    // Mentions that end at or before the edit start are untouched. For example, a
                    // mention at 5 with length 4 covers 5 to 8, so an edit at 9 leaves it alone.
                    if (start >= mention.getLocation() + mention.getLength()) {
                        continue;
                    }

                    //  Insert the text behind the mention
                    if (start <= mention.getLocation()) {
                        // Shifts the offset by the net length change. Replacing 2 characters at 3
                        // with 5 characters moves a mention at 10 to 10 - 2 + 5 = 13.
                        mention.setLocation(mention.getLocation() - count + after);
                        continue;
                    }

                    // An edit that starts inside a mention drops it. Removal waits until after the
                    // loop to avoid a ConcurrentModificationException.
                    remove.add(mention);
                }

                mentions.removeAll(remove);
            }

            autoUpdate = true;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.debug(TAG, "Changed " + s);
            // Spans are rebuilt only when there is text, which also skips the scan after the view
            // is cleared.
            if (s.length() > 0) {
                updateSpans(s);
            }

            // Fires only for a single typed '@' that replaced nothing. start is the '@' position,
            // which comes back as the index in onCoworkerSelected.
            if (count == 1 && s.charAt(start) == '@' && before == 0 && isAfterSpace(s, start)) {
                DialogHelper.showCoworkerSearchHashtags(activity,SessionStore.getText("SELECT_COWORKER"), login, HashTagHelper.this, start);
            }
        }
    };

    /**
     * Keeps each mention whose text appears anywhere in the view, one per distinct text; the first
     * in list order wins. The match uses contains, so it need not be at the stored offset.
     */
    private ArrayList collectMentionedUsers() {
        ArrayList<String> highligthted = new ArrayList<>();
        ArrayList<Mention> users = new ArrayList<>();

        String text = this.textView.getText().toString();

        for (Mention mention : (ArrayList<Mention>) mentions) {
            if (text.contains(mention.getText()) && !highligthted.contains(mention.getText())) {
                highligthted.add(mention.getText());
                users.add(mention);
            }
        }

        return users;
    }

    private void colorMentions() {
        for (Mention mention : (ArrayList<Mention>) this.mentions) {
            // A mention without text is colored by its stored offset and length, which may be
            // stale.
            if (TextUtils.isEmpty(mention.getText())) {
                applyMentionSpan(mention.getLocation(), mention.getLocation() + mention.getLength(),
                        mention.getUserId());
                continue;
            }

            // The stored text may hold HTML, so it is decoded to plain text and trimmed before
            // searching.
            String toSearch = Html.fromHtml(mention.getText()).toString().trim();

            String text = this.textView.getText().toString();

            int index = 0;
            while (index != -1) {
                index = text.indexOf(toSearch, index);
                if (index != -1) {
                    applyMentionSpan(index, index + toSearch.length(), mention.getUserId());
                    // Stepping one past the match start means overlapping occurrences are also
                    // colored.
                    index++;
                }
            }
        }
    }

    private void updateSpans(CharSequence s) {
        // Cast to Spannable relies on attachTo having set the text as SPANNABLE.
        @SuppressWarnings("ConstantConditions") Spannable spannable = (Spannable) this.textView.getText();
        // Every clickable span is removed, and plain color spans are removed too when there is no
        // listener. This includes mention spans, which afterTextChanged restores. URLSpans whose
        // URL is in the current text are kept.
        ArrayList existingLinks = CommonUtils.extractUrls(s.toString());

        int length = s.length();
        CharacterStyle[] ch = spannable.getSpans(0, length, CharacterStyle.class);
        for (CharacterStyle c : ch) {
            if (!isExistingLink(existingLinks, c)) {
                if (c instanceof ColoredClickableSpan || (listener == null && c instanceof ForegroundColorSpan)) {
                    spannable.removeSpan(c);
                }
            }
        }

        scanHashTags(s);
    }

    private boolean isExistingLink(ArrayList existingLinks, CharacterStyle c) {
        if (!existingLinks.isEmpty()) {
            try {
                // Any non-URLSpan throws a ClassCastException here. It is logged and treated as
                // not a link.
                if (existingLinks.contains(((URLSpan) c).getURL())) {
                    return true;
                }
            } catch (Exception e) {
                Logger.error(TAG, "exist link", e);
            }
        }
        return false;
    }

    /**
     * <p>Finds the position right after the hashtag that starts at the given location.</p>
     *
     * @param s   The text to search
     * @param loc the location of the hash
     * @return The end of the hashtag, or the text length if it runs to the end
     */
    private int findHashTagEnd(CharSequence s, int loc) {
        // Example: for "#ab c" with loc 0, the scan reads 'a' and 'b', stops at the space, and
        // returns 3, so the span covers "#ab". If the text runs out first, the text length is
        // returned.
        char c;
        do {
            loc++;
            if (loc >= s.length()) {
                loc = -1;
                break;
            }
            c = s.charAt(loc);
        } while (Character.isLetterOrDigit(c) || validChars.contains(c));

        return loc == -1 ? s.length() : loc;
    }

    /**
     * Applies a ColoredClickableSpan to the text if a listener was provided,
     * otherwise a ForegroundColorSpan
     *
     * @param start The text start
     * @param end   The text end
     */
    private void applyHashTagSpan(int start, int end) {
        @SuppressWarnings("ConstantConditions") Spannable span = (Spannable) this.textView.getText();

        Object what = listener != null ? new ColoredClickableSpan(color, HashTagHelper.this, -1)
                : new ForegroundColorSpan(color);
        // With EXCLUSIVE_EXCLUSIVE, characters typed at either edge of the span fall outside it.
        span.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyMentionSpan(int start, int end, int id) {
        try {
            @SuppressWarnings("ConstantConditions") Spannable span = (Spannable) this.textView.getText();

            // The coworker id reaches onIndexClick on a click; hashtag spans carry -1 instead.
            Object what = listener != null ? new ColoredClickableSpan(color, HashTagHelper.this,
                    id) : new ForegroundColorSpan(color);
            span.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            Logger.error(TAG, "color mentions", e);
        }
    }

    /**
     * Scans the text for hashtag matches and apply the spans to make them clickable
     *
     * @param s The text to scan
     */
    private void scanHashTags(CharSequence s) {
        int loc = 0;

        // The bound is length - 1, so a '#' as the last character is not scanned and stays
        // uncolored.
        while (loc < s.length() - 1) {
            char c = s.charAt(loc++);
            if (c == '#') {
                int hashLoc = loc - 1;
                // Resumes after the tag, so its body is not rescanned. In "#a#b" the first tag
                // ends at the second '#', which then starts a tag of its own.
                loc = findHashTagEnd(s, hashLoc);
                applyHashTagSpan(hashLoc, loc);
            }
        }
    }

    /**
     * Replaces the list with an empty one and leaves autoUpdate as it is.
     */
    public void initMentions() {
        this.mentions = new ArrayList();
    }

    /**
     * The list must be non-null, and attachTo must have run, because colorMentions reads the
     * TextView.
     */
    public void addMentions(ArrayList mentions) {
        this.mentions.addAll(mentions);
        colorMentions();
    }

    public ArrayList findMentionedUsers() {
        return collectMentionedUsers();
    }

    private final List validChars;

    @Override
    public void onCoworkerSelected(Coworker coworker, int index) {
        // index is the '@' position, and the name plus a space goes right after it. For "hi @"
        // with '@' at 3 and the name "Ann Lee", 8 characters are inserted and later mentions shift
        // by 8.
        StringBuffer stringBuffer = new StringBuffer(this.textView.getText().toString());

        String inserted = coworker.getCompleteName() + " ";
        stringBuffer.insert(index + 1, inserted);
        // setText reports the whole text as replaced from 0, so autoUpdate would shift every
        // mention by the inserted length. It is turned off and only mentions after the '@' move.
        this.autoUpdate = false;
        for (Mention mention : (ArrayList<Mention>) this.mentions) {
            if (mention.getLocation() > index) {
                mention.setLocation(mention.getLocation() + inserted.length());
            }
        }
        this.textView.setText(stringBuffer);
        // The mention is stored with its "@"-prefixed name, so colorMentions finds it by text. A
        // non-numeric coworker id throws a NumberFormatException.
        this.mentions.add(new Mention(Integer.parseInt(coworker.getId()), 0, 0, "@" + coworker.getCompleteName()));
        this.colorMentions();

        // Puts the caret at the end of the new text so typing continues after the inserted name.
        if (this.textView instanceof MultiAutoCompleteTextView) {
            ((MultiAutoCompleteTextView) this.textView).setSelection(this.textView.getText().length());
        } else if (this.textView instanceof EditText) {
            ((EditText) this.textView).setSelection(this.textView.getText().length());
        }
    }

    @Override
    public void onTextClick(String clickedText) {
        // Clickable spans exist only when a listener was given, so these callbacks always see a
        // non-null listener.
        listener.onHashTagClick(clickedText);
    }

    @Override
    public void onIndexClick(int id) {
        listener.onMentionClick(id);
    }

    /**
     * Null becomes an empty list. Either way, the next text change does not shift the offsets just
     * set.
     */
    public void setMentions(ArrayList mentions) {
        if (mentions != null) {
            this.mentions = mentions;
            autoUpdate = false;
        } else {
            this.mentions = new ArrayList();
            autoUpdate = false;
        }
    }

    public interface HashTagListener {
        /**
         * Invoked when a hash-tagged text is clicked
         *
         * @param text
         */
        void onHashTagClick(String text);

        /**
         * Invoken when a mentioned text is clicked
         *
         * @param id
         */
        void onMentionClick(int id);
    }

    /**
     * Creates an instance of the helper.
     *
     * @param color     The color to paint the text
     * @param listener  The {@link HashTagListener} to dispatch onClick events
     * @param validChar Every character that you want to consider valid in a #HashTag
     */
    private HashTagHelper(BaseActivity activity, int color,
                          HashTagListener listener, char... validChar) {
        this.activity = activity;
        this.color = color;
        this.listener = listener;
        // The valid characters are the given ones plus '_', which is always added.
        this.validChars = new ArrayList();
        this.mentions = new ArrayList();
        // Read once here and reused for every coworker search dialog.
        this.login = ResponseLogin.getInstance(activity);
        if (validChar != null) {
            for (char c : validChar) {
                this.validChars.add(c);
            }
        }

        // Added underscore to the valid chars
        this.validChars.add('_');
    }

    /**
     * <p>Factory to create the helper.</p>
     */
    @SuppressWarnings("unused")
    public static abstract class HashTagHelperFactory {
        public static HashTagHelper create(Activity activity, int color, HashTagListener listener, char... validChar) {
            return new HashTagHelper((BaseActivity) activity, color, listener, validChar);
        }
    }

    public void attachTo(TextView textView) {
        if (this.textView != null) {
            // Each TextView needs its own helper, so a second attach throws.
            throw new RuntimeException("TextView is not null. You need to create a unique " +
                    "HashTagHelper for every TextView");
        }

        this.textView = textView;
        this.textView.addTextChangedListener(watcher);

        //  Set watcher as tag
        this.textView.setTag(watcher);

        //  Set as spannable
        this.textView.setText(this.textView.getText(), TextView.BufferType.SPANNABLE);

        //  Only set movement method when listener exists
        if (listener != null) {
            // The movement method is set only if the text is non-empty at attach time.
            if (!TextUtils.isEmpty(this.textView.getText().toString())) {
                this.textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            this.textView.setHighlightColor(CommonUtils.highlightColor);
        }

        // Hashtags are colored at once. Mentions are colored only after addMentions or the first
        // edit.
        scanHashTags(this.textView.getText());
    }
}
