/*
 * Contract between a view with virtual children and the platform autofill framework: it creates
 * ids, builds child structures, fills or clears text and flushes.
 */
package app.autofill;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import androidx.core.view.ViewStructureCompat;

public interface AutofillBridge {

    AutofillId createAutofillId(long virtualId);

    ViewStructureCompat newRequest(AutofillId autofillId, long virtualId);

    void fillText(AutofillId autofillId, CharSequence text);

    void onAutofillCleared(AutofillId autofillId);

    void flush();

    void onProvideStructure(ViewStructure structure);
}
