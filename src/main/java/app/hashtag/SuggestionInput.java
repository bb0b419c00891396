/*
 * Abstracts the text field the presenter reads and fills with an autocomplete adapter, plus its
 * context.
 */
package app.hashtag;

import android.content.Context;
import android.widget.ArrayAdapter;

public interface SuggestionInput {


    public String getValue();


    public void setAdapterAutoComplete(ArrayAdapter adapter);

    public Context getContext();

}
