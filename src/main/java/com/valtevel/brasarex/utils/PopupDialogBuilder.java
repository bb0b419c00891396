/*
 * Builds an AlertDialog from a custom layout with a title, a message and one row per
 * DialogPopupOption. The constructor inflates and fills the layout at once, so title, message and
 * options are fixed at construction. show() gives the window rounded corners, can dock it at the
 * bottom at 95% of the screen width, and applies cancelability. Each row runs its listener and
 * then dismisses through the dialog field that only show() sets, so the dialog must be opened
 * through this show().
 */
package com.valtevel.brasarex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DialogPopupOption;

import java.util.ArrayList;

import binding.PopupOptionBinding;

import screen.ScreenUtils;

import androidx.core.content.res.ResourcesCompat;

@SuppressWarnings("unused")
public class PopupDialogBuilder extends AlertDialog.Builder {

    private LinearLayout container;
    private TextView titleView;
    private TextView messageView;

    private Activity activity;

    private String message;
    private String title;

    private boolean showCancel = true;
    private boolean cancelable = true;

    /**
     * When showCancel is set, the Cancel entry is added to this same list, which is the caller's
     * list.
     */
    private ArrayList options;
    /**
     * Null until show() runs. Row clicks and dismissDialog depend on it.
     */
    private AlertDialog dialog;
    private int width;

    private boolean bottomLayout;

    @SuppressWarnings("ConstantConditions")
    public PopupDialogBuilder(Activity activity, String title, String message,
                              ArrayList options, boolean cancelable, boolean showCancel, boolean bottomLayout) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.options = options;
        this.cancelable = cancelable;
        this.showCancel = showCancel;

        // 95% of the screen width, for example 1080 px gives 1026. It is used only when
        // bottomLayout is set.
        this.width = ScreenUtils.getScreenWidth(activity) * 95 / 100;
        this.bottomLayout = bottomLayout;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_popup_view, null);
        setView(view);
        bindViews(view);

        // Cancel is added before the rows are built, so it appears last.
        addCancelOption();

        updateTitle();
        updateMessage();
        addOptionViews();

        setOnDismissListener(dia -> {
        });

        setOnCancelListener(dialog -> {
        });
    }

    private void addOptionViews() {
        for (Object option : options) {
             container.addView(new OptionView(activity, (DialogPopupOption) option));
        }
    }

    private void addCancelOption() {
        if (showCancel) {
            // The Cancel row is drawn in the danger color and closes the dialog through
            // dismissDialog.
            options.add(new DialogPopupOption(-1, SessionStore.getText("CANCEL"), R.color.danger_dark_base, this::dismissDialog));
        }
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    private void updateMessage() {
        // A null or empty title or message hides its view instead of leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitle() {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void bindViews(View view) {
        titleView = view.findViewById(R.id.title);
        messageView = view.findViewById(R.id.text);
        container = view.findViewById(R.id.container);
    }

    @Override
    public AlertDialog show() {
        // super.show() creates the window, so the styling below can only be applied after it.
        dialog = super.show();

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable.setCornerRadius takes pixels, so the corners are 20 px on any density.
        gradientDrawable.setCornerRadius(20);

        dialog.getWindow().setBackgroundDrawable(gradientDrawable);

        if (bottomLayout) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // copyFrom keeps the current window attributes; only gravity, width and animation
            // change.
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.gravity = Gravity.BOTTOM;
            lp.width = width;
            lp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(lp);
        }

        // Applied to the shown dialog, covering both the back key and touches outside.
        if (cancelable) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }

    class OptionView extends LinearLayout {
        private DialogPopupOption option;

        public OptionView(Activity context, DialogPopupOption option) {
            super(context);
            this.option = option;
            bind();
        }

        @SuppressWarnings("ConstantConditions")
        private void bind() {
            LayoutInflater inflater =
                    (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            PopupOptionBinding viewBinding =
                    PopupOptionBinding.inflate(inflater, this, true);

            viewBinding.getRoot().setOnClickListener(this::onOptionClick);
            viewBinding.optionText.setText(option.getOption());
            viewBinding.optionText.setTextSize(14f);
            int color;
            try {
                // The option color may be a color resource id or a raw color value. If the
                // resource lookup throws NotFoundException, the value itself is used as the color.
                color = this.getContext().getResources().getColor(option.getColor());
            } catch (Resources.NotFoundException ex) {
                color = option.getColor();
            }

            viewBinding.optionText.setTextColor(color);

            // -1 means no icon. Otherwise the icon is tinted with the text color and set as the
            // start drawable.
            if (option.getImage() != -1) {
                Resources resources = this.getContext().getResources();
                Drawable icon = ResourcesCompat.getDrawable(resources, option.getImage(), null);
                if (icon != null) {
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    viewBinding.optionText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                }
            }

            viewBinding.secondaryView.setVisibility(GONE);
            viewBinding.extraView.setVisibility(GONE);
        }

        private void onOptionClick(View view) {
            // The option's listener runs first, then the dialog closes.
            option.getListener().onClick(view);
            dialog.dismiss();
        }
    }

}
