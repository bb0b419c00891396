/*
 * Builds and immediately shows a bottom-anchored attachment menu. The constructor stores its
 * options and measures the screen width, then buildDialog inflates the layout, creates and shows
 * the AlertDialog, and styles its window. It then fills a grid with one AttachMenuView per entry
 * in items, followed by one per extra option, each cell getting the screen width divided by
 * columns. The dialog is handed to every cell, and any dismissal reports back through
 * callback.onDoneClicked, so the caller learns the menu closed without holding a reference to it.
 */
package com.valtevel.brasarex.customviews.attach;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lacasadelascarcasas.casebook.R;

import java.util.ArrayList;

import binding.DialogAttachBinding;

import app.callbacks.ListScreenActions;

import screen.ScreenUtils;

import androidx.core.content.ContextCompat;

/**
 * Extends the builder rather than the dialog, and both constructors end in buildDialog, so
 * creating an instance is enough to display it.
 */
public class AttachmentDialog extends AlertDialog.Builder {

    private final ArrayList<Integer> items;
    private final int columns;
    private final int rows;
    private final int selectionLimit;
    private final int selectionMode;
    private final boolean singleChoice;
    private final boolean showLabels;
    private final ListScreenActions callback;
    private final int screenWidth;
    /**
     * Only the second constructor sets this; with the first it stays null and buildDialog skips
     * the extra cells.
     */
    private ArrayList<AttachMenuView.AttachOption> extraItems;

    public AttachmentDialog(Context context,
                            ArrayList<Integer> items,
                            int columns,
                            int rows,
                            int selectionLimit,
                            int selectionMode,
                            boolean singleChoice,
                            boolean showLabels,
                            ListScreenActions callback) {
        super(context);
        this.items = items;
        this.columns = columns;
        this.rows = rows;
        this.selectionLimit = selectionLimit;
        this.selectionMode = selectionMode;
        this.singleChoice = singleChoice;
        this.showLabels = showLabels;
        this.callback = callback;
        // Read before buildDialog runs because the window width and every cell width depend on it.
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        buildDialog(context);
    }

    public AttachmentDialog(Context context,
                            ArrayList<Integer> items,
                            int columns,
                            int rows,
                            int selectionLimit,
                            int selectionMode,
                            boolean singleChoice,
                            boolean showLabels,
                            ListScreenActions callback,
                            ArrayList<AttachMenuView.AttachOption> extraItems) {
        super(context);
        this.items = items;
        this.columns = columns;
        this.rows = rows;
        this.selectionLimit = selectionLimit;
        this.selectionMode = selectionMode;
        this.singleChoice = singleChoice;
        this.showLabels = showLabels;
        this.callback = callback;
        this.extraItems = extraItems;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        buildDialog(context);
    }

    private void buildDialog(Context context) {
        DialogAttachBinding binding = DialogAttachBinding.inflate(LayoutInflater.from(context), null, false);
        setView(binding.getRoot());
        // The view is set before create so the dialog is built with it; showing happens here, so
        // the window attributes below are applied to an already visible dialog.
        final AlertDialog dialog = create();
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.gravity = Gravity.BOTTOM;
            lp.width = screenWidth;
            lp.dimAmount = 0.4f;
            lp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));

        // GridLayout places the cells added below into this many columns.
        binding.attachGrid.setColumnCount(columns);
        binding.attachGrid.setRowCount(rows);
        for (int item : items) {
            AttachMenuView view = new AttachMenuView(context,
                    dialog,
                    item,
                    selectionLimit,
                    selectionMode,
                    singleChoice,
                    showLabels,
                    callback);
            // Each cell gets an equal share of the screen width by integer division, e.g. 1080 px
            // over 4 columns gives 270 px, over 7 gives 154 px with 2 px left over; columns must
            // not be zero when there is anything to add.
            view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / columns, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.attachGrid.addView(view);
        }
        // Extra options follow the numbered items in the same grid, built with the shorter
        // AttachMenuView constructor that takes only the option and the callback.
        if (extraItems != null && !extraItems.isEmpty()) {
            for (AttachMenuView.AttachOption item : extraItems) {
                AttachMenuView view = new AttachMenuView(context,
                        dialog,
                        item,
                        callback);
                view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / columns, ViewGroup.LayoutParams.WRAP_CONTENT));
                binding.attachGrid.addView(view);
            }
        }
        // Every dismissal, including one triggered from inside a cell that received the dialog,
        // ends in onDismissed.
        dialog.setOnDismissListener(dialogInterface -> onDismissed(dialogInterface));
    }

    private void onDismissed(DialogInterface dialogInterface) {
        callback.onDoneClicked();
    }
}
