package app.whatsup;

import android.content.Intent;

/**
 * A host screen told the result of a screen opened from its content (request code 149 carries a
 * post condition to show).
 */
public interface ResultListener {
    void onResultReceived(int requestCode, Intent data);
}
