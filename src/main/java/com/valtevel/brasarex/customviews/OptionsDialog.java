/*
 * Wraps an AlertDialog around a ListView of option titles. The setters only store settings, which
 * showOptions reads when it builds and shows the dialog. A tap maps the row position back to the
 * OptionItem at the same index and asks the listener whether to close.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * A dialog that lists OptionItems under a header and tells its listener which one is picked.
 */
public class OptionsDialog {

    public interface OptionListener {
        /**
         * Returns true when the pick is handled; the dialog then closes if it closes on selection.
         */
        boolean onOptionSelected(OptionItem option);
    }

    private final Context context;
    private boolean dismissible;
    private boolean closeOnSelection;
    private String header;
    private ArrayList<OptionItem> options = new ArrayList<>();
    private OptionListener listener;

    public OptionsDialog(Context context) {
        this.context = context;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setCloseOnSelection(boolean closeOnSelection) {
        this.closeOnSelection = closeOnSelection;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * The elements are read as OptionItem in showOptions, so the list must hold only OptionItems.
     */
    public void setOptions(ArrayList options) {
        this.options = options;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public AlertDialog showOptions() {
        ArrayList<String> titles = new ArrayList<>();
        for (OptionItem option : options) {
            titles.add(option.getTitle());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(header)
                .setView(list)
                .setCancelable(dismissible)
                .create();
        // The listener is attached after create so the lambda can dismiss the dialog it belongs
        // to.
        list.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener, every tap counts as handled.
            boolean handled = listener == null || listener.onOptionSelected(options.get(position));
            // Both conditions must hold: a false return, or closeOnSelection left at its default
            // false, keeps the dialog open.
            if (handled && closeOnSelection) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
