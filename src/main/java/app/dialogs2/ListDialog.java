/*
 * Builds a bottom-anchored dialog that lists strings in a vertical RecyclerView and reports the
 * tapped one. setItems pads the list with blank rows and installs a ListAdapter whose shared click
 * listener routes back to onItemClicked. That method reads the item from the row's tag, calls
 * DialogListener.onItemSelected and closes the dialog. The close button and item taps dismiss the
 * AlertDialog kept by show(), so show() must be called before either can be used.
 */
package app.dialogs2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;

import java.util.ArrayList;

import app.binding.ListDialogBinding;

import screen.ScreenUtils;

public class ListDialog extends AlertDialog.Builder {
    private ListDialogBinding binding;
    private AlertDialog dialog;
    private String title;
    private TextView titleView;
    private RecyclerView listView;
    private DialogListener listener;
    private int dialogWidth;
    private ArrayList items = new ArrayList();
    private Activity activity;
    private ListAdapter adapter;

    public ListDialog(Activity activity, String titleText, DialogListener dialogListener) {
        super(activity);
        this.activity = activity;
        title = titleText;
        listener = dialogListener;

        // 95% of the screen width, for example 1080 → 1026 pixels; it is applied to the window in
        // show().
        dialogWidth = ScreenUtils.getScreenWidth(activity) * 95 / 100;

        init();
    }

    // Two blank rows before and two after the real items
    private void addEmptyItems(ArrayList items) {
        // Both insertions go at the front, so ["A","B"] becomes ["","","A","B","",""]: six rows
        // with the real items in the middle.
        items.add(0, "");
        items.add(1, "");
        items.add("");
        items.add("");
    }

    private void onItemClicked(View view) {
        // The tag is the row's string, set by ListAdapter when it binds the row; blank rows carry
        // an empty tag and are ignored here.
        String item = (String) view.getTag();

        if (!TextUtils.isEmpty(item)) {
            listener.onItemSelected(item);
            dialog.dismiss();
        }
    }

    private void setupList() {
        titleView.setText(title);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    private void bindViews() {
        titleView = binding.titleText;
        listView = binding.listView;
        ImageView closeButton = binding.closeButton;
        // The close icon is tinted with a fixed color resource through SRC_ATOP.
        closeButton.setColorFilter(activity.getResources().getColor(R.color.profile_incidence_p), PorterDuff.Mode.SRC_ATOP);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void init() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = app.binding.ListDialogBinding.inflate(layoutInflater, null, false);
        setView(binding.getRoot());
        bindViews();
        setupList();
        setOnDismissListener(dialogInterface -> {
        });
        setOnCancelListener(dialogInterface -> {
        });
    }

    private void onCloseClicked(View v) {
        dialog.dismiss();
    }

    private void onItemClick(View v) {
        onItemClicked(v);
    }

    public void setItems(ArrayList items) {
        // The caller's list is changed in place and kept, not copied, so passing the same list
        // again adds four more blanks.
        addEmptyItems(items);
        this.items = items;
        // A new adapter is built on every call and replaces any earlier one on the RecyclerView.
        adapter = new ListAdapter(items, this::onItemClick);
        listView.setAdapter(adapter);
    }

    @Override
    public AlertDialog show() {
        dialog = super.show();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(20);
        dialog.getWindow().setBackgroundDrawable(gradientDrawable);
        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.copyFrom(dialog.getWindow().getAttributes());
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.width = dialogWidth;
        windowLayoutParams.windowAnimations = com.lacasadelascarcasas.casebook.R.style.DialogAnimation;
        dialog.getWindow().setAttributes(windowLayoutParams);
        return dialog;
    }
}
