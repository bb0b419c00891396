/*
 * Keeps an entry count in AppPreferences under the key "entries" and compares it to a limit of
 * three. Writes happen only when a context was given, while reads through exceedsLimit ignore it.
 */
package app.entrycount;

import android.content.Context;

import preferences.AppPreferences;

public class EntryCounter {

    private final Context context;

    public EntryCounter(final Context context) {
        this.context = context;
    }

    /**
     * Resets only once the count reaches four or more, and reset itself does nothing without a
     * context.
     */
    public void clearIfOverLimit() {
        if(AppPreferences.getInt("entries") > 3) {
            reset();
        }
    }

    public boolean isOverLimit() {
        // With a null context this is always false, even when exceedsLimit would return true.
        return this.context != null && AppPreferences.getInt("entries") > 3;
    }

    public boolean exceedsLimit() {
        return AppPreferences.getInt("entries") > 3;
    }

    public void increment() {
        if(this.context != null) {
            AppPreferences.putInt("entries", AppPreferences.getInt("entries") + 1);
        }
    }

    public void reset() {
        if(this.context != null) {
            AppPreferences.putInt("entries", 0);
        }
    }

    public void decrement() {
        if(this.context != null) {
            int entries = AppPreferences.getInt("entries");
            // Keeps the stored count from going below zero.
            if(entries > 0) {
                entries--;
                AppPreferences.putInt("entries", entries);
            }
        }
    }

}
