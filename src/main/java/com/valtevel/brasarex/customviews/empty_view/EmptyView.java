/*
 * Fills the empty state of a screen with a message, an optional image, an optional search button
 * and caller-supplied views. It also acts as the view for a LoginPresenter. On a group error,
 * showGroupError draws the group's help text and image and adds a join button. Clicking that
 * button passes the group id to presenter.submit. The presenter then drives the loading callbacks:
 * showProgress inserts a spinner, finishLoading removes it, and hideProgress notifies the
 * SuccessCallback set through setListener. Caller views and the join button are found again by
 * their tags, so later calls replace them instead of stacking them.
 */
package com.valtevel.brasarex.customviews.empty_view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PostError;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.EmptyViewBinding;

import imaging.ImageOptions;

import app.login4.LoginPresenter;
import app.login4.LoginPresenterImpl;
import app.login4.LoginView;
import app.login4.SuccessCallback;

/**
 * Custom view that manages the drawing of the personalized empty view.
 */
public class EmptyView extends LinearLayout implements LoginView {


    private SuccessCallback listener;
    public EmptyView(Context context) {
        super(context);
        init();
    }

    /**
     * Field initializers run before the constructor body, so the presenter already exists when
     * init calls setView and start.
     */
    private final LoginPresenter presenter = new LoginPresenterImpl();

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private EmptyViewBinding binding;

    private void init() {
        // Injects the UI layout.
        binding = EmptyViewBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        // The presenter is bound and started in every constructor, before any error or message is
        // shown.
        presenter.setView(this);
        presenter.start();
    }


    private void onGroupJoinClicked(final PostError postError, View view) {
        // Only the group id from the error is sent. Success or failure comes back through the
        // LoginView callbacks below.
        presenter.submit(postError.getGroupId());
    }

    @Override
    public void hideProgress() {
        // This callback only notifies the caller. Removing the spinner is left to finishLoading.
        if (listener != null) {
            listener.ok();
        }
    }

    @Override
    public void showProgress() {
        ProgressBar mProgressBar = new ProgressBar(getContext());
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(ContextUtils.dpToPx(50), ContextUtils.dpToPx(50)));

        ((LayoutParams) mProgressBar.getLayoutParams()).setMargins(0, ContextUtils.dpToPx(10), 0, ContextUtils.dpToPx(10));
        // The spinner is inserted at child index 2, so the root must already hold at least two
        // children, or addView throws.
        binding.getRoot().addView(mProgressBar, 2);
    }

    /**
     * Shows a view (from the caller) instead of the default view of the empty screen.
     * @param view
     */
    public void showView(View view) {
        // At most one tagged caller view is kept. The earlier one is removed before the new view
        // is placed first in the root.
        removeEmptyView();
        view.setTag("custom_view_empty_view");
        binding.getRoot().addView(view, 0);
    }

    /**
     * Shows the button to search outside the group.
     * @param onClickListener
     */
    public void showSearchOutsideButton(OnClickListener onClickListener) {
        binding.btnSearchGeneral.setVisibility(VISIBLE);
        binding.btnSearchGeneral.setText(SessionStore.getText("SEARCH_OUTSIDE_GROUP"));
        binding.btnSearchGeneral.setTextColor(CommonUtils.accentColor);
        binding.btnSearchGeneral.setOnClickListener(onClickListener);
    }

    /**
     * Shows a default image with the text message in it.
     * @param text
     * @param icon
     */
    public void showMessage(SpannableString text, int icon) {
        binding.tvEmpty.setText(text);

        // An icon of 0 means "no image", so only the text changes and the previous image stays.
        if (icon != 0) {
            if (getContext() != null) {
                // The resource is decoded at 180 dp square and tinted with the neutral colour.
                RequestBuilder requestBuilder = (RequestBuilder) GlideUtils.getRequestManager(getContext().getApplicationContext()).load(icon).override(ContextUtils.dpToPx(180), ContextUtils.dpToPx(180));
                requestBuilder.into(binding.ivEmpty);
                binding.ivEmpty.setColorFilter(getContext().getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }


    @Override
    public void finishLoading() {
        for (int i = 0; i < binding.getRoot().getChildCount(); i++) {
            View v = binding.getRoot().getChildAt(i);

            if (v instanceof ProgressBar) {
                binding.getRoot().removeView(v);
                break;
            }
        }
    }

    /**
     * Draws the group's help text and image with a button to join the group.
     * @param postError
     */
    public void showGroupError(PostError postError) {
        // The group name is put into the help text through replacePlaceholderX before it is shown.
        String text = CommonUtils.replacePlaceholderX(postError.getHelpText(), postError.getGroupName());
        binding.tvEmpty.setText(text);

        ImageOptions options = new ImageOptions();
        // Cropped to a 100 dp square with 50 dp corner radius, the group image is drawn as a
        // circle.
        options = (ImageOptions) options.transform(new CenterCrop(), new RoundedCorners(ContextUtils.dpToPx(50)));

        if (getContext() != null) {
            RequestBuilder requestBuilder = (RequestBuilder) GlideUtils.getRequestManager(getContext().getApplicationContext()).load(postError.getGroupImage())
                .apply(options).override(ContextUtils.dpToPx(100), ContextUtils.dpToPx(100));
            requestBuilder.into(binding.ivEmpty);
        }

        // Each call replaces the earlier join button in the root. Its clicks are throttled to one per
        // second by ButtonView.
        View oldButton = binding.getRoot().findViewWithTag("join_button_empty_view");
        if (oldButton != null) {
            binding.getRoot().removeView(oldButton);
        }
        ButtonView buttonView = new ButtonView(getContext());
        buttonView.setTag("join_button_empty_view");
        buttonView.setText(SessionStore.getText("BTN_JOIN_GROUP"));
        buttonView.setColorButton(CommonUtils.accentColor);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonView.setLayoutParams(layoutParams);

        buttonView.setClickListener(view -> onGroupJoinClicked(postError, view));
        binding.getRoot().addView(buttonView);
    }

    /**
     * Draws a personalized empty view by the caller.
     * @param text
     * @param icon
     */
    public void showText(String text, int icon) {
        String eTxt = text;

        // TextUtils.isEmpty also returns true for null, so a null text becomes an empty string
        // instead of reaching SpannableString.
        if (TextUtils.isEmpty(text)) {
            eTxt = "";
        }

        SpannableString spannable = new SpannableString(eTxt);
        showMessage(spannable, icon);
    }

    /**
     * Hides the button to search outside the group.
     */
    public void hideButton() {
        binding.btnSearchGeneral.setVisibility(GONE);
    }

    /**
     * Removes the custom view added by the caller.
     */
    public void removeEmptyView() {
        for (int i = 0; i < binding.getRoot().getChildCount(); i++) {
            View childAt = binding.getRoot().getChildAt(i);
            Object tag = childAt.getTag();

            // Stops after the first match. There is only one such child, because showView always
            // clears the previous one first.
            if ("custom_view_empty_view".equals(tag)) {
                binding.getRoot().removeView(childAt);
                break;
            }
        }
    }

    /**
     * This callback is run each time the presenter calls hideProgress.
     */
    public void setListener(SuccessCallback listener) {
        this.listener = listener;
    }

    public void setTextListener(OnClickListener onClickListener) {
        binding.tvEmpty.setOnClickListener(onClickListener);
    }
}
