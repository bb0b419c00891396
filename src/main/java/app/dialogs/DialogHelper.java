/*
 * Builds and shows the app's dialogs and popups from static methods. Each method creates its own
 * AlertDialog, ListPopupWindow, PopupWindow or helper dialog, fills it from a view binding or from
 * views built in code, and hands the user's choice back through a listener the caller supplies.
 * Labels come from SessionStore.getText keys. Button colors go through applyAccentColor and
 * setButtonTextColor, where a color of 0 leaves the theme color in place. AlertDialog creates its
 * buttons only during show(), so the methods here tint, enable or disable buttons only after
 * show(). The class has no fields: each dialog's state lives in local variables captured by its
 * listeners, and several input dialogs start with the positive button disabled and let a
 * TextWatcher enable it once the input is acceptable.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.AssignableTicket;
import com.valtevel.brasarex.beans.Award;
import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ComparativeItem;
import com.valtevel.brasarex.beans.ComparativeRequest;
import com.valtevel.brasarex.beans.ConcurrentDate;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.DefaultContent;
import com.valtevel.brasarex.beans.DialogPopupOption;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Skill;
import com.valtevel.brasarex.beans.Status;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Vote;
import com.valtevel.brasarex.beans.WorkingHourIncidence;
import com.valtevel.brasarex.customviews.OptionsDialog;
import com.valtevel.brasarex.customviews.WordTokenizer;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.utils.ColorPalette;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.CoworkerSelectionListener;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.PopupDialogBuilder;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.adapters.AccountAdapter;
import app.adapters.OptionAdapter;
import app.base.BaseActivity;
import calendar.CalendarClickData;
import callbacks.SimpleCallback;
import compat.ColorHelper;
import app.coworkers.CoworkerCallbackAdapter;
import app.coworkers.CoworkerListController;
import databinding.AccountPickerBinding;
import databinding.AddSkillDialogBinding;
import app.binding.AddVoteBinding;
import databinding.AwardDialogBinding;
import databinding.BottomOptionsDialogBinding;
import databinding.ComparativeDialogBinding;
import app.binding.Dialog2faBinding;
import databinding.DialogChangeDataBinding;
import app.binding.DialogRequestPinBinding;
import databinding.ImageOptionCellBinding;
import databinding.IncidenceDialogBinding;
import databinding.InfoDialogBinding;
import databinding.LegendDialogBinding;
import databinding.ListHeaderBinding;
import databinding.MessagePopupBinding;
import databinding.OptionCellBinding;
import app.binding.OptionDialogVerticalBinding;
import databinding.SearchListDialogBinding;
import databinding.SelectableListDialogBinding;
import databinding.SpinnerDialogBinding;
import databinding.TextInputDialogBinding;
import databinding.YdevDialogBinding;
import app.evaluation.EvaluationItemListener;
import app.image.ActivityImageRequestBuilder;
import app.image.ImageRequestBuilder;
import imaging.ImageOptions;
import app.pairs.NamedValue;
import app.feed.ProfileFragment;
import app.publish.PublicationAudience;
import app.res.attrs.DrawableLoader;
import screen.ScreenUtils;
import ticket.ui.TicketListView;
import blockdetail.ChangeTracker;
import listeners.UiEvent;
import app.workinghours2.TextCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static helpers that build and show dialogs. Each public entry point that takes a BaseActivity
 * returns without showing anything when the activity is null or isActivityAlive() is false;
 * showOverlayPopup and the showAssistance family skip that check.
 */
public abstract class DialogHelper {
    /**
     * Receives the text typed in showYdevToggleDialog when that dialog was opened for activation;
     * when isSetup is false the input row is hidden and the value is null.
     */
    public interface ValueListener { void onValue(@Nullable String value); }

    /**
     * Shared callback for the list-style dialogs. item is the tag of the tapped row, or a value
     * the method builds (a Vote, a Skill), or null for the add-account button in
     * showAccountPicker. dialog is non-null only from showTicketSearchDialog and
     * showReactionsDialog, which leave closing to the listener; every other caller passes null and
     * dismisses by itself.
     */
    public interface ItemSelectedListener {
        void onItemSelected(Object item, AlertDialog dialog);
    }

    /**
     * Hands the options to OptionsDialog, set to close after a pick and to be dismissible by the
     * user, with the CHOOSE_OPTION text as header. items is passed untyped to setOptions, so its
     * elements must be whatever OptionsDialog and the listener expect.
     */
    public static void showChoiceDialog(BaseActivity activity, ArrayList items, OptionsDialog.OptionListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        OptionsDialog optionsDialog = new OptionsDialog(activity);
        optionsDialog.setDismissible(true);
        optionsDialog.setCloseOnSelection(true);
        optionsDialog.setHeader(SessionStore.getText("CHOOSE_OPTION"));
        optionsDialog.setOptions(items);
        optionsDialog.setListener(listener);
        optionsDialog.showOptions();
    }

    /**
     * Edit box prefilled with initialValue, with inputType applied to the field. The CHANGE button
     * passes a non-empty value to listener.onSelect with null as second argument; an empty field
     * opens an error alert instead. The edit dialog closes in both cases, so after an error the
     * user has to reopen it to try again.
     */
    public static void showEditDialog(BaseActivity activity, String title, String hint, String initialValue, int inputType, ProfileFragment.ProfileListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogChangeDataBinding binding = DialogChangeDataBinding.inflate(
                activity.getLayoutInflater()
        );

        binding.input.setText(initialValue);
        binding.input.setInputType(inputType);
        String buttonText = SessionStore.getText("CHANGE");
        CommonUtils.tintEditText(binding.input);

        binding.title.setText(title);
        binding.help.setText(hint);

        builder.setView(binding.getRoot());

        builder.setPositiveButton(buttonText, (d, w) -> {
            // The null check guards getText(); an empty string never reaches the listener, so
            // callers need not handle that case.
            if (binding.input.getText() != null && !TextUtils.isEmpty(binding.input.getText().toString())) {
                listener.onSelect(binding.input.getText().toString(), null);
            } else {
                // The error is a separate alert shown through showMessage; d.dismiss() below still
                // closes this dialog, so no value is kept for a retry.
                showMessage(activity, SessionStore.getText("ERROR"), SessionStore.getText("ERROR_NEED_VALUE"));
            }
            d.dismiss();
        });
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (d, w) -> d.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after show() has built it, which is why tinting comes
        // after dialog.show() here and in every method below.
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

    }

    /**
     * Single-button confirmation: ACCEPT runs listener.call() and closes. The input row of the
     * shared layout is hidden because no value is asked for.
     */
    public static void showCleanCacheDialog(BaseActivity activity, SimpleCallback listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        YdevDialogBinding binding = YdevDialogBinding.inflate(
                activity.getLayoutInflater()
        );
        binding.title.setText(SessionStore.getText("CLEAN_YDEV_CACHE"));
        binding.body.setText(SessionStore.getText("MSG_CLEAN_YDEV_CACHE"));
        binding.inputContainer.setVisibility(View.GONE);

        builder.setView(binding.getRoot());

        builder.setPositiveButton(SessionStore.getText("ACCEPT"), (d, w) -> {
            listener.call();
            d.dismiss();
        });

        AlertDialog dialog = builder.create();
        // The close icon cancels rather than dismisses, as back-press does, so leaving this way
        // never runs the listener.
        binding.closeButton.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();
        // Colored only after show(), because the positive button does not exist before the dialog
        // is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUtils.accentColor);
    }

    /**
     * Lists each ConcurrentDate as a tappable row, showing getDateFormatted() with the icon
     * hidden, followed by a divider. A tap passes the date to the listener with a null dialog and
     * then dismisses. An empty list shows the title alone.
     */
    public static void showDatesDialog(BaseActivity activity, String title, List<ConcurrentDate> dates, final ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        OptionDialogVerticalBinding binding = OptionDialogVerticalBinding.inflate(layoutInflater);
        binding.title.setText(title);

        builder.setView(binding.getRoot());
        // Created before the loop so each row's click lambda can capture it; rows added to
        // optionsContainer afterwards still appear, because the dialog keeps the same root view
        // passed to setView.
        AlertDialog dialog = builder.create();

        for (ConcurrentDate date : dates) {
            OptionCellBinding optionCell = OptionCellBinding.inflate(layoutInflater);
            optionCell.text.setText(date.getDateFormatted());
            optionCell.icon.setVisibility(View.GONE);
            // The date is stored as the row's tag and read back through v.getTag() in the click
            // handler.
            optionCell.getRoot().setTag(date);
            optionCell.getRoot().setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), null);
                dialog.dismiss();
            });
            binding.optionsContainer.addView(optionCell.getRoot());
            View divider = new View(activity);
            // Height 1 is raw pixels, not dp, so the divider stays one pixel thick whatever the
            // screen density.
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundColor(ColorHelper.getColor(binding.getRoot().getContext(), R.color.neutral_tertiary));
            binding.optionsContainer.addView(divider);

        }
        dialog.show();
    }

    /**
     * Plain error alert using the platform OK label; its listener only dismisses, and the OK text
     * is tinted after show().
     */
    public static void showConnectionError(BaseActivity activity) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(SessionStore.getText("ERROR"));
        alert.setMessage(SessionStore.getText("CONNECTION_ERROR"));
        alert.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, wich) -> dialog.dismiss());
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Passes the drawable id as a decimal string; showMessageDialog tells resource ids from URLs
     * by whether Integer.parseInt succeeds, so this always takes the resource branch. The empty
     * secondary text hides the second button and the dialog stays cancelable.
     */
    public static void showSuccessDialog(BaseActivity activity, String title, String message, String buttonText, @ColorInt int buttonColor, View.OnClickListener buttonClickListener) {
        showMessageDialog(
                activity,
                title,
                message,
                String.valueOf(R.drawable.wh_register_ok),
                buttonText,
                "",
                buttonColor,
                buttonClickListener,
                null,
                true
        );
    }

    /**
     * showMessageDialog with one button and a cancelable dialog. image may be a numeric resource
     * id in string form, an image URL, or empty to hide the image.
     */
    public static void showInfoDialog(BaseActivity activity, String title, String message, String image, String buttonText, @ColorInt int buttonColor, View.OnClickListener buttonClickListener) {
        showMessageDialog(activity, title, message, image, buttonText, "", buttonColor, buttonClickListener, null, true);
    }

    /**
     * Same as showInfoDialog except that isCancelable decides whether back-press and outside taps
     * close the dialog.
     */
    public static void showInfoDialogCancelable(BaseActivity activity, String title, String message, String image, String buttonText, @ColorInt int buttonColor, View.OnClickListener buttonClickListener, boolean isCancelable) {
        showMessageDialog(activity, title, message, image, buttonText, "", buttonColor, buttonClickListener, null, isCancelable);
    }

    /**
     * Core builder behind the info, success and assistance dialogs: optional title, HTML message
     * with tappable links, optional image, a primary button and an optional secondary one. Each
     * button first runs its listener and then dismisses, so callers never close the dialog
     * themselves; a null primary listener just dismisses.
     */
    public static void showMessageDialog(BaseActivity activity, String title, String message, String image, String primaryText, String secondaryText, @ColorInt int buttonColor, View.OnClickListener primaryClickListener, View.OnClickListener secondaryClickListener, boolean isCancelable) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        InfoDialogBinding binding = InfoDialogBinding.inflate(activity.getLayoutInflater());

        // With no title the title view is hidden and the message's existing params get a 50dp top
        // margin instead; they are changed in place, which takes effect at the first layout
        // because the view is not attached yet.
        if (TextUtils.isEmpty(title)) {
            binding.title.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.message.getLayoutParams();
            params.setMargins(
                    ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(50),
                    ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(20)
            );
        } else {
            binding.title.setText(title);
        }
        // fromHtml turns the markup into spans and linkifySpanned adds link spans;
        // LinkMovementMethod below is what makes those links react to taps.
        binding.message.setText(CommonUtils.linkifySpanned(Html.fromHtml(message)));
        binding.message.setLinkTextColor(CommonUtils.accentColor);
        binding.message.setHighlightColor(CommonUtils.highlightColor);
        // Selectable text and LinkMovementMethod are both set, so the message can be copied while
        // its links still open.
        binding.message.setTextIsSelectable(true);
        binding.message.setMovementMethod(LinkMovementMethod.getInstance());
        binding.primaryButton.setText(primaryText);
        binding.primaryButton.setColorButton(buttonColor);

        // Both text and listener are required: showAssistanceWithListener, for example, passes
        // empty text when its listener is null, so the button stays hidden.
        if (!TextUtils.isEmpty(secondaryText) && secondaryClickListener != null) {
            binding.secondaryButton.setText(secondaryText);
            binding.secondaryButton.setTextColor(buttonColor);
            binding.secondaryButton.setVisibility(View.VISIBLE);
        } else {
            binding.secondaryButton.setVisibility(View.GONE);
        }

        // Starts GONE; when an image is given, animatePop makes it visible from the show listener,
        // so it pops in instead of appearing at once.
        binding.image.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(image)) {
            // Center-crop first, then 30dp rounded corners; both transformations apply to either
            // load branch below.
            ImageOptions requestOptions = (ImageOptions) ((ImageOptions) new ImageOptions()
                    .transform(new CenterCrop()))
                    .transform(new RoundedCorners(ContextUtils.dpToPx(30)));
            // the image is either a drawable resource id or a URL
            try {
                // A string such as "123" parses and loads as a drawable resource; a URL throws
                // NumberFormatException and the catch loads it as a path instead. Both load into a
                // 60dp square.
                int resourceId = Integer.parseInt(image);
                ((RequestBuilder) GlideUtils.getRequestManager(activity.getApplicationContext())
                        .load(resourceId)
                        .apply(requestOptions)
                        .override(ContextUtils.dpToPx(60), ContextUtils.dpToPx(60)))
                        .into(binding.image);
            } catch (NumberFormatException e) {
                ((RequestBuilder) GlideUtils.getRequestManager(activity.getApplicationContext())
                        .load(image)
                        .apply(requestOptions)
                        .override(ContextUtils.dpToPx(60), ContextUtils.dpToPx(60)))
                        .into(binding.image);
            }
        } else {
            // No image: the title's layout params are replaced with new LinearLayout params
            // carrying 20dp top and bottom margins.
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(0, ContextUtils.dpToPx(20), 0, ContextUtils.dpToPx(20));
            binding.title.setLayoutParams(marginLayoutParams);
        }
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        // Wrapping the caller's listener guarantees the dialog closes right after their click code
        // runs.
        if (primaryClickListener != null) {
            binding.primaryButton.setClickListener(v -> {
                primaryClickListener.onClick(v);
                dialog.dismiss();
            });
        } else binding.primaryButton.setClickListener(v -> dialog.dismiss());
        if (secondaryClickListener != null)
            binding.secondaryButton.setOnClickListener(v -> {
                secondaryClickListener.onClick(v);
                dialog.dismiss();
            });
        // With false, neither back-press nor an outside tap closes the dialog, so one of its
        // buttons is the only way out.
        dialog.setCancelable(isCancelable);
        // The pop animation runs only when an image was requested; otherwise the image view stays
        // GONE.
        dialog.setOnShowListener(dialogInterface -> {
            if (!TextUtils.isEmpty(image)) animatePop(binding.image);
        });
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ColorHelper.getColor(activity, R.color.transparent))
            );
        }
        dialog.show();
    }

    /**
     * Text input with an optional switch. The title shows initialText, the button shows editText
     * in textColor, and labelText is used only as the switch label when shouldAddHint is true.
     * With a null listener no click handler is installed here, so the dialog then closes only by
     * cancel, if isCancelable allows it.
     */
    public static void showTextInputDialog(BaseActivity activity, String initialText, String hintText, String editText, String labelText, boolean shouldAddHint, @ColorInt int primaryColor, @ColorInt int textColor, TextResultListener listener, boolean isCancelable) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        TextInputDialogBinding binding = TextInputDialogBinding.inflate(activity.getLayoutInflater());

        binding.title.setText(initialText);
        // The input and, below, the switch's checked state use primaryColor, while the button gets
        // textColor.
        CommonUtils.tintEditTextWithAlpha(binding.input, primaryColor);
        binding.input.setHint(hintText);
        binding.acceptButton.setText(editText);
        binding.acceptButton.setColorButton(textColor);


        // The switch state is read on accept even when the switch is hidden; in that case it
        // reports whatever checked state the layout gives it.
        if (shouldAddHint) {
            binding.optionSwitch.setVisibility(View.VISIBLE);
            binding.optionSwitch.setText(labelText);
            CommonUtils.tintSwitchCompat(
                    binding.optionSwitch,
                    ColorHelper.getColor(
                            binding.getRoot().getContext(),
                            R.color.neutral_secondary
                    ),
                    primaryColor
            );
        } else {
            binding.optionSwitch.setVisibility(View.GONE);

        }
        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();
        if (listener != null)
            binding.acceptButton.setClickListener(v -> {
                String text = binding.input.getText().toString();
                // Empty text keeps the dialog open and skips the listener, so onTextResult never
                // receives an empty string.
                if (!TextUtils.isEmpty(text)) {
                    listener.onTextResult(text, binding.optionSwitch.isChecked());
                    dialog.dismiss();
                }
            });

        dialog.setCancelable(isCancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ColorHelper.getColor(activity, R.color.transparent))
            );
        }
        dialog.show();

    }

    /**
     * Message dialog with one centered button per NamedValue. A tap dismisses first and then
     * passes item.getValue() to the listener. The cancel button appears only when cancelText is
     * non-empty.
     */
    public static void showSelectableListDialog(BaseActivity activity,
                                                String title,
                                                String message,
                                                String headerImage,
                                                String cancelText,
                                                @ColorInt int buttonColor,
                                                ArrayList<NamedValue> list,
                                                ObjectListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        SelectableListDialogBinding binding = SelectableListDialogBinding.inflate(activity.getLayoutInflater(), null, false);

        if (TextUtils.isEmpty(title)) {
            binding.title.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) binding.message.getLayoutParams();
            linearLayoutParams.setMargins(
                    ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(50),
                    ContextUtils.dpToPx(12),
                    ContextUtils.dpToPx(20));
        } else {
            binding.title.setText(title);
        }
        binding.message.setText(CommonUtils.linkifySpanned(Html.fromHtml(message)));
        binding.message.setLinkTextColor(CommonUtils.accentColor);
        binding.message.setHighlightColor(CommonUtils.highlightColor);
        binding.message.setTextIsSelectable(true);
        binding.message.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(cancelText)) {
            binding.cancelButton.setText(cancelText);
            binding.cancelButton.setTextColor(buttonColor);
            binding.cancelButton.setVisibility(View.VISIBLE);
        } else {
            binding.cancelButton.setVisibility(View.GONE);
        }


        // INVISIBLE rather than GONE keeps the image's space reserved in this layout until
        // animatePop shows it.
        binding.image.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(headerImage)) {
            ImageOptions requestOptions = (ImageOptions) ((ImageOptions) new ImageOptions()
                    .transform(new CenterCrop()))
                    .transform(new RoundedCorners(ContextUtils.dpToPx(30)));
            try {
                int resourceId = Integer.parseInt(headerImage);
                ((RequestBuilder) GlideUtils.getRequestManager(activity.getApplicationContext())
                        .load(resourceId)
                        .apply(requestOptions)
                        .override(ContextUtils.dpToPx(60), ContextUtils.dpToPx(60)))
                        .into(binding.image);
            } catch (NumberFormatException e) {
                ((RequestBuilder) GlideUtils.getRequestManager(activity.getApplicationContext())
                        .load(headerImage)
                        .apply(requestOptions)
                        .override(ContextUtils.dpToPx(60), ContextUtils.dpToPx(60)))
                        .into(binding.image);
            }

        } else {
            // No header image: the title's ConstraintLayout params are changed in place to a 60dp
            // top and 30dp bottom margin.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.title.getLayoutParams();
            params.setMargins(
                    0,
                    ContextUtils.dpToPx(60),
                    0,
                    ContextUtils.dpToPx(30)
            );
        }

        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();
        binding.cancelButton.setOnClickListener(
                v -> dialog.dismiss()
        );
        // Each option is preceded by a 1dp divider, so the first option has a line above it and
        // the last has none below.
        for (final NamedValue item : list) {
            View view = new View(activity);
            view.setBackgroundColor(activity.getResources().getColor(R.color.neutral_tertiary));
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(1));
            view.setLayoutParams(buttonLayoutParams);
            binding.optionsContainer.addView(view);

            OptionCellBinding buttonCell = OptionCellBinding.inflate(
                    activity.getLayoutInflater(),
                    null,
                    false
            );

            buttonCell.icon.setVisibility(View.GONE);
            buttonCell.text.setText(item.getName());
            buttonCell.text.setGravity(Gravity.CENTER);
            buttonCell.text.setTextColor(buttonColor);
            buttonCell.getRoot().setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so anything the listener opens
                // starts after this dialog is gone.
                dialog.dismiss();
                listener.onObjectResult(item.getValue());
            });
            binding.optionsContainer.addView(buttonCell.getRoot());
        }

        // Set on the created dialog, so back-press and outside taps are ignored whatever the
        // builder default is.
        dialog.setCancelable(false);
        dialog.setOnShowListener(dialogInterface -> {
            if (!TextUtils.isEmpty(headerImage)) {
                animatePop(binding.image);
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ColorHelper.getColor(activity, R.color.transparent))
            );
        }
        dialog.show();
    }

    /**
     * Detail card for one ComparativeItem: avatar or initials, optional email, and one row per
     * requested period with a colored dot. selectedItem 1 titles the list REQUESTS and any other
     * value REQUESTED_VACATIONS. It closes by the close icon, back-press or an outside tap.
     */
    public static void showComparativeDialog(BaseActivity activity, ComparativeItem comparativeItem, @ColorInt int color, int selectedItem) {
        if (activity == null || !activity.isActivityAlive()) return;
        // Supplies the initials background color from the item's name; the result goes through
        // Color.parseColor, so it must be a color string.
        final ColorPalette colorPalette = new ColorPalette();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        ComparativeDialogBinding binding = ComparativeDialogBinding.inflate(activity.getLayoutInflater());
        binding.closeButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        binding.name.setText(comparativeItem.getName());

        if (!TextUtils.isEmpty(comparativeItem.getEmail())) {
            binding.email.setVisibility(View.VISIBLE);
            binding.email.setText(comparativeItem.getEmail());
        }

        // An empty image and, in the next branch, a path containing "default" are both drawn as
        // colored initials instead of a loaded picture.
        if (TextUtils.isEmpty(comparativeItem.getImage())) {
            binding.avatarImage.setVisibility(View.GONE);
            binding.initialsContainer.setVisibility(View.VISIBLE);
            binding.initialsContainer.getBackground().setColorFilter(Color.parseColor(colorPalette.pickColor(activity, comparativeItem.getName())), PorterDuff.Mode.SRC_ATOP);
            binding.initialsText.setText(CommonUtils.getInitials(comparativeItem.getName()));
        } else if (comparativeItem.getImage().contains("default")) {
            binding.avatarImage.setVisibility(View.GONE);
            binding.initialsContainer.setVisibility(View.VISIBLE);
            binding.initialsContainer.getBackground().setColorFilter(Color.parseColor(colorPalette.pickColor(activity, comparativeItem.getName())), PorterDuff.Mode.SRC_ATOP);
            binding.initialsText.setText(CommonUtils.getInitials(comparativeItem.getName()));
        } else {
            binding.avatarImage.setVisibility(View.VISIBLE);
            binding.initialsContainer.setVisibility(View.GONE);
            // Only this branch loads a picture, with Glide bound to the application context.
            GlideUtils
                    .getRequestManager(activity.getApplicationContext())
                    .load(comparativeItem.getImage())
                    .into(binding.avatarImage);
        }

        if (selectedItem == 1) {
            binding.periodsTitle.setText(SessionStore.getText("REQUESTS"));
        } else {
            binding.periodsTitle.setText(SessionStore.getText("REQUESTED_VACATIONS"));
        }



        // getRequestedPeriods() is dereferenced directly; an empty list shows emptyText instead of
        // rows.
        if (comparativeItem.getRequestedPeriods().size() > 0) {
            binding.emptyText.setVisibility(View.GONE);
            for (final ComparativeRequest comparativeRequest : comparativeItem.getRequestedPeriods()) {
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);


                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(R.drawable.evaluations_icon_circle_on);
                // An empty color falls back to white; a non-empty value must be a form
                // Color.parseColor accepts, such as "#FF8800".
                imageView.setColorFilter(Color.parseColor(TextUtils.isEmpty(comparativeRequest.getColor()) ? "#FFFFFF" : comparativeRequest.getColor()), PorterDuff.Mode.SRC_ATOP);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView textView = new TextView(activity);
                textView.setMaxLines(3);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                // Dates arrive as yyyy-MM-dd and are shown as dd/MM/yyyy.
                String startDate = DateUtils.reformatDateWithParse(comparativeRequest.getStartRequestDate(), "yyyy-MM-dd", "dd/MM/yyyy");
                String endDate = DateUtils.reformatDateWithParse(comparativeRequest.getEndRequestDate(), "yyyy-MM-dd", "dd/MM/yyyy");

                StringBuilder date = new StringBuilder();
                // A single-day request shows one date and a range shows "start - end". The check
                // compares the formatted strings, so two inputs that format alike count as one
                // day.
                if (!startDate.equals(endDate)) {
                    date.append(startDate).append(" - ").append(endDate);
                } else {
                    date.append(startDate);
                }
                // Extra info goes on a second line; maxLines 3 with an end ellipsis caps the whole
                // row text.
                if (!TextUtils.isEmpty(comparativeRequest.getInfo())) {
                    date.append("\n").append(comparativeRequest.getInfo());
                }

                textView.setText(date);

                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                binding.periodsContainer.addView(linearLayout);

            }
        } else {
            binding.emptyText.setVisibility(View.VISIBLE);
        }

        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        binding.closeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ColorHelper.getColor(activity, R.color.transparent))
            );
        }
        dialog.show();
    }

    /**
     * No title and no second button.
     */
    public static void showAssistance(BaseActivity baseActivity, EventAssistance assistance) {
        showAssistanceTitled(baseActivity, assistance, null);
    }

    /**
     * Adds a title but still no second button.
     */
    public static void showAssistanceTitled(BaseActivity baseActivity, EventAssistance assistance, String titleText) {
        showAssistanceWithListener(baseActivity, assistance, titleText, null);
    }

    /**
     * Shows nothing when the type is NONE or the message is blank; getMsg() must be non-null since
     * isBlank is called on it. The dialog is not cancelable and its ACCEPT button only dismisses;
     * a non-null listener adds a READ_ANOTHER_CODE button wired to it. The alive check happens
     * inside showMessageDialog, after the assistance fields have been read.
     */
    public static void showAssistanceWithListener(BaseActivity baseActivity, EventAssistance assistance, String titleText, View.OnClickListener listener) {
        if (assistance.getType() != EventAssistance.Type.NONE && !assistance.getMsg().isBlank()) {
            // CONFIRMED or UNCONFIRMED gives R.drawable.wh_register_ok and every other type
            // R.drawable.icon_wrong; the id is passed as its decimal string, so
            // showMessageDialog's parseInt branch loads it as a resource.
            int icon = (assistance.getType() == EventAssistance.Type.CONFIRMED
                    || assistance.getType() == EventAssistance.Type.UNCONFIRMED)
                    ? R.drawable.wh_register_ok
                    : R.drawable.icon_wrong;

            showMessageDialog(
                    baseActivity,
                    titleText,
                    assistance.getMsg(),
                    String.valueOf(icon),
                    SessionStore.getText("ACCEPT"),
                    listener != null ? SessionStore.getText("READ_ANOTHER_CODE") : "",
                    CommonUtils.accentColor,
                    null,
                    listener,
                    false
            );
        }
    }

    /**
     * Alert with title, message and OK. The message is a CharSequence, so spans such as bold
     * survive, but links are not made tappable here, unlike showInfoMessage.
     */
    public static void showMessage(BaseActivity activity, String title, CharSequence message) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, wich) -> dialog.dismiss());
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
    }


    /**
     * Package-level alias for applyAccentColor, used by the text watchers when a positive button
     * turns enabled.
     */
    static void enableAccentButton(Button button) {
        applyAccentColor(button);
    }

    /**
     * One-button confirm; AlertDialog dismisses by itself after running onClickListener, as it
     * does for any of its own buttons.
     */
    public static void showConfirmDialog(BaseActivity activity, String title, String message, String positiveText, DialogInterface.OnClickListener onClickListener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, onClickListener);
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Only recolors the text through setButtonTextColor; callers disable the button separately
     * with setEnabled(false). A color of 0 leaves the text unchanged.
     */
    static void disableButton(Button button, int color) {
        setButtonTextColor(button, color);
    }

    /**
     * Same as showConfirmDialog with isCancelable deciding whether back-press and outside taps
     * close it.
     */
    public static void showConfirmDialogCancelable(BaseActivity activity, String title, String message, String positiveText, DialogInterface.OnClickListener onClickListener, boolean isCancelable) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(isCancelable);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, onClickListener);
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Delegates to updatePositiveButton; the dialog must already be shown, since its positive
     * button does not exist before show().
     */
    static void setPositiveEnabled(AlertDialog dialog, boolean enabled) {
        updatePositiveButton(dialog, enabled);
    }

    /**
     * The negative button only dismisses. Both buttons take texColor, and a texColor of 0 keeps
     * the theme color through setButtonTextColor.
     */
    public static void showTwoButtonDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, @ColorInt int texColor, DialogInterface.OnClickListener onClickListener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, onClickListener);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, (dialog, wich) -> dialog.dismiss());
        alert.show();
        setButtonTextColor(alert.getButton(AlertDialog.BUTTON_POSITIVE), texColor);
        setButtonTextColor(alert.getButton(AlertDialog.BUTTON_NEGATIVE), texColor);
    }

    /**
     * Lists the action strings with COWORKER_ACTION_MSG above them. A tap on the text passes that
     * string with a null dialog and dismisses; the listener is on the text view rather than the
     * whole row, so only taps on the text count.
     */
    public static void showCoworkerActionDialog(BaseActivity activity, String title, List<String> list, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        OptionDialogVerticalBinding b = OptionDialogVerticalBinding.inflate(layoutInflater);

        b.title.setText(title);
        b.message.setText(SessionStore.getText("COWORKER_ACTION_MSG"));
        b.message.setVisibility(View.VISIBLE);
        builder.setView(b.getRoot());

        final AlertDialog dialog = builder.create();
        for (String action: list) {
            OptionCellBinding optionCell = OptionCellBinding.inflate(layoutInflater);
            optionCell.text.setText(action);
            optionCell.text.setTag(action);
            optionCell.text.setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), null);
                dialog.dismiss();
            });
            optionCell.icon.setVisibility(View.GONE);
            b.optionsContainer.addView(optionCell.getRoot());
        }

        dialog.show();
    }

    /**
     * The negative button only dismisses; both buttons get the accent color.
     */
    public static void showConfirmWithCancel(BaseActivity activity, String title, String message, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener positiveListener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonText, positiveListener);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeButtonText, (dialog, wich) -> dialog.dismiss());
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Searchable coworker list backed by CoworkerListController. Typing one or two characters does
     * nothing, three or more searches on each change, clearing the field searches with an empty
     * query, and the keyboard search action searches whatever is typed, even fewer than three
     * characters. Every dismissal, including back-press and outside taps, calls listener.onClick
     * with the root view.
     */
    public static void showCoworkersSearch(BaseActivity activity, ResponseLogin session, View.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SearchListDialogBinding b = SearchListDialogBinding.inflate(
                activity.getLayoutInflater()
        );
        b.title.setText(SessionStore.getText("COWORKERS"));
        CommonUtils.tintEditText(b.searchInput);
        // The last constructor argument differs per caller: 5 here, 0 in
        // showCoworkerSearchHashtags and 3 in showCoworkerSelect and showCoworkerSearchProfile.
        CoworkerListController controller = new CoworkerListController(activity, b.recyclerView, session, 5);
        b.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        builder.setView(b.getRoot());

        final Dialog dialog = builder.create();
        b.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Searches started from the keyboard pass true, while live typing below passes
                // false.
                controller.searchCoworkers(v.getText().toString(), true);
            }
            // Returning false leaves the editor action to the default handling as well.
            return false;
        });

        // setListener is a hook on the custom search field; its callback reruns the search with an
        // empty query.
        b.searchInput.setListener(() -> controller.searchCoworkers("", true));

        b.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example "an" sends nothing, "ann" searches for "ann", and deleting back to
                // nothing searches with "".
                if (s.length() == 0) {
                    controller.searchCoworkers("", false);
                    return;
                }
                if (s.length() >= 3) {
                    controller.searchCoworkers(s.toString(), false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.setOnDismissListener(dialogInterface -> listener.onClick(b.getRoot()));
        // Loads the first list before show(); the null, empty-string, false and "network"
        // arguments are passed to the controller unchanged.
        controller.initProfileCoworkers(b.emptyView, null, "", false, "network");
        dialog.show();
    }


    /**
     * Both buttons run caller listeners, and AlertDialog dismisses after either one.
     */
    public static void showConfirmTwoListeners(BaseActivity activity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, onClickListener);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, onClickListener2);
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Tints with the app-wide accent held in CommonUtils.accentColor; an accent of 0 leaves the
     * theme color.
     */
    private static void applyAccentColor(Button button) {
        setButtonTextColor(button, CommonUtils.accentColor);
    }


    /**
     * Like showConfirmTwoListeners, with isCancelable deciding whether back-press and outside taps
     * close it; the cancelability is set on the dialog before show().
     */
    public static void showConfirmCancelableTwo(BaseActivity activity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancelClickListener, boolean isCancelable) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setCancelable(isCancelable);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, onClickListener);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, onCancelClickListener);
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Treats 0 as "no color": 0 is fully transparent black, so skipping it keeps the text visible
     * in the theme color. button must be non-null, so calls come after show().
     */
    private static void setButtonTextColor(Button button, int color) {
        if (color != 0)
            button.setTextColor(color);
    }

    /**
     * The negative button only dismisses; positiveListener handles the confirm, and AlertDialog
     * closes after it.
     */
    public static void showConfirmCancelable(BaseActivity activity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, boolean isCancelable) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setCancelable(isCancelable);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, positiveListener);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, (dialog, wich) -> dialog.dismiss());
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Standard item list; the listener gets the tapped index in which, and AlertDialog dismisses
     * on the tap.
     */
    public static void showChoiceList(BaseActivity activity, DialogInterface.OnClickListener listener, String[] options) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(SessionStore.getText("CHOOSE"))
                .setItems(options, listener);
        builder.create().show();
    }

    /**
     * Positive and negative run caller listeners, while neutral only dismisses and is colored
     * danger_dark_base instead of the accent.
     */
    public static void showThreeButtonDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, String neutralText, DialogInterface.OnClickListener onOkClickListener, DialogInterface.OnClickListener onCancelClickListener) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, onOkClickListener);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, onCancelClickListener);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, neutralText, (dialog, wich) -> dialog.dismiss());
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
        setButtonTextColor(alert.getButton(AlertDialog.BUTTON_NEUTRAL), ColorHelper.getColor(alert.getContext(), R.color.danger_dark_base));
    }

    /**
     * Enabled: turns the button on and tints it with the accent. Disabled: turns it off and greys
     * it with neutral_secondary. setTextColor(int) replaces any state-based color list, which is
     * why the grey is set by hand.
     */
    private static void updatePositiveButton(AlertDialog dialog, boolean enabled) {
        if (enabled) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
        }
    }

    /**
     * builder.show() creates and shows in one call, so no dialog reference is kept and no button
     * is tinted.
     */
    public static void showChoiceSheet(BaseActivity activity, String[] options, DialogInterface.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle(SessionStore.getText("CHOOSE_OPTION"));
        builder.setItems(options, listener);
        builder.show();
    }

    /**
     * Anchored dropdown of OptionAdapter rows; width is given in dp and converted to pixels. Modal
     * means it takes touch focus until closed. The popup is dismissed before the caller's item
     * listener runs.
     */
    public static void showPopupList(
            BaseActivity activity,
            View anchor,
            ArrayList list,
            String selected,
            int width,
            boolean containsImage,
            AdapterView.OnItemClickListener listener
    ) {
        // An empty list returns before anything is built; list itself must be non-null since
        // size() is called on it.
        if (activity == null || !activity.isActivityAlive() || list.size() <= 0) return;
        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);

        // selected and containsImage go straight to OptionAdapter, which renders rows with
        // R.layout.popupwindow.
        listPopupWindow.setAdapter(new OptionAdapter(activity, R.layout.popupwindow, list, selected, containsImage));
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setWidth(ContextUtils.dpToPx(width));
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener((parent1, view, position, id) -> {
            listPopupWindow.dismiss();
            listener.onItemClick(parent1, view, position, id);
        });
        listPopupWindow.show();
    }

    /**
     * Numeric input; the CHECK_AND_VERIFY button stays disabled until the field has text and then
     * sends that text to callback in a Bundle under "text". tag is shown as the help line.
     */
    public static void showPinVerifyDialog(BaseActivity activity, String title, String tag, final BundleListener callback) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogChangeDataBinding b = DialogChangeDataBinding.inflate(activity.getLayoutInflater());
        b.title.setText(title);
        b.help.setText(tag);
        // Digits keyboard with no length limit, unlike the 4-character filter in
        // showCodeInputDialog.
        b.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        CommonUtils.tintEditText(b.input);

        builder.setView(b.getRoot());
        builder.setPositiveButton(SessionStore.getText("CHECK_AND_VERIFY"), (d, w) -> {
            Bundle bundle = new Bundle();
            if (b.input.getText() != null) {
                bundle.putString("text", b.input.getText().toString());
            }
            callback.onBundleResult(bundle);
            d.dismiss();
        });
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (d, w) -> d.dismiss());

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // Asks for the soft keyboard as soon as the dialog window takes focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        // Disabled right after show(), because before that the button does not exist; the watcher
        // below turns it on and off.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        b.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled exactly when the field holds at least one character.
                boolean isEnabled = b.input.getText() != null && !TextUtils.isEmpty(b.input.getText().toString());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isEnabled);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // setTextColor(int) fixes one color, so the positive text keeps the accent whether enabled
        // or not.
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

    }

    /**
     * Same as showPopupList with a fixed 250dp width and no images, but without the empty-list
     * check, so it shows even when list is empty.
     */
    public static void showPopupListDefault(BaseActivity activity, View anchor, ArrayList list, String selected, AdapterView.OnItemClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        ListPopupWindow listPopupWindow = new ListPopupWindow(activity);

        listPopupWindow.setAdapter(new OptionAdapter(activity, R.layout.popupwindow, list, selected, false));
        listPopupWindow.setAnchorView(anchor);
        listPopupWindow.setWidth(ContextUtils.dpToPx(250));
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener((parent1, view, position, id) -> {
            listPopupWindow.dismiss();
            listener.onItemClick(parent1, view, position, id);
        });
        listPopupWindow.show();
    }

    /**
     * Like showMessage, but parses message as HTML and makes its links tappable after show().
     */
    public static void showInfoMessage(BaseActivity activity, String title, String message) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(CommonUtils.fromHtml(message));
        alert.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, wich) -> dialog.dismiss());
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));

        // The message TextView exists only once shown and uses the platform id
        // android.R.id.message; if the lookup returns null the links simply stay non-tappable.
        TextView messageView = (TextView) alert.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Waits 150ms, then makes the image visible and scales it from 0 to full size on both axes
     * over another 150ms, so it is fully shown about 300ms after the call. new Handler() uses the
     * calling thread's looper, here the main thread running the show listener.
     */
    private static void animatePop(ImageView imageView) {
        new Handler().postDelayed(
                () -> {
                    imageView.setVisibility(View.VISIBLE);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f);
                    scaleX.setDuration(150);
                    scaleY.setDuration(150);

                    AnimatorSet scaleDown = new AnimatorSet();
                    // play(...).with(...) runs both axes together so the image grows evenly.
                    scaleDown.play(scaleX).with(scaleY);
                    scaleDown.start();
                },
                150);
    }

    /**
     * Shows an incidence with its status and an attachment view limited to one file. Cancelling is
     * switched off while an upload runs and on again when it ends, fails or a file is deleted. On
     * cancel, by the close button, back-press or an outside tap, a non-empty action from the
     * attachment view goes to callback.
     */
    public static void showIncidenceDialog(BaseActivity activity, String sessionId, WorkingHourIncidence incidence, TextCallback callback) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        IncidenceDialogBinding b = IncidenceDialogBinding.inflate(activity.getLayoutInflater());
        b.name.setText(incidence.getName());
        b.comment.setText(incidence.getComment());

        if (!TextUtils.isEmpty(incidence.getStatus())) {
            b.statusContainer.setVisibility(View.VISIBLE);

            int resColor;
            // The two literal statuses map to success and danger colors; any other non-empty
            // status, unknown ones included, falls to the warning color.
            switch (incidence.getStatus()) {
                case "ACEPTADO":
                    resColor = R.color.success_base;
                    break;
                case "RECHAZADO":
                    resColor = R.color.danger_dark_base;
                    break;
                default:
                    resColor = R.color.warning_base;
                    break;
            }
            String statusString;
            // Uses the same cases as the color switch, so icon color and text always agree.
            switch (incidence.getStatus()) {
                case "ACEPTADO":
                    statusString = SessionStore.getText("ACCEPTED_BY_REVIEWER");
                    break;
                case "RECHAZADO":
                    statusString = SessionStore.getText("REJECTED_BY_REVIEWER");
                    break;
                default:
                    statusString = SessionStore.getText("INCIDENCE_IN_REVIEW");
                    break;
            }
            b.statusIcon.setColorFilter(activity.getColor(resColor), PorterDuff.Mode.SRC_ATOP);
            b.statusText.setText(statusString);
        } else {
            b.statusContainer.setVisibility(View.GONE);
        }

        builder.setView(b.getRoot());
        // Status, session id and marking are set on the attachment view before its listener and
        // the restoreAttachments call below.
        b.attachmentView.setStatus(incidence.getStatus());
        b.attachmentView.setSessionId(sessionId);
        b.attachmentView.setMarking(incidence.getMarking());
        b.attachmentView.setVisibility(View.VISIBLE);
        b.attachmentView.setMaxFiles(1);
        b.attachmentView.setFileIcon(CommonUtils.replacePlaceholderX("https://admin.assets.example/storage/resources/ext_XXX.png", "pdf"));
        // A one-element array lets the anonymous UiEvent reach the dialog, which is created only
        // after this listener is registered; each callback checks for null in case it fires before
        // that.
        final AlertDialog[] dialogRef = new AlertDialog[1];
        b.attachmentView.setIAttachment(new UiEvent() {


            @Override
            public void onDeleted() {
                // A deletion hides the status row and makes the dialog closable again.
                b.statusContainer.setVisibility(View.GONE);
                if (dialogRef[0] != null) dialogRef[0].setCancelable(true);
            }

            @Override
            public void onUploadStarted() {
                // Blocks back-press and outside taps for the length of the upload.
                if (dialogRef[0] != null) dialogRef[0].setCancelable(false);
            }

            @Override
            public void onUploadCompleted() {
                // A finished upload always shows the in-review state with the warning color,
                // whatever the status was before.
                b.statusContainer.setVisibility(View.VISIBLE);
                b.statusIcon.setColorFilter(activity.getColor(R.color.warning_base), PorterDuff.Mode.SRC_ATOP);
                b.statusText.setText(SessionStore.getText("INCIDENCE_IN_REVIEW"));
                if (dialogRef[0] != null) dialogRef[0].setCancelable(true);

            }


            @Override
            public void onError(HappyException happyException) {
                // Errors go to the activity's own handler, then closing is allowed again.
                activity.handleError(happyException);
                if (dialogRef[0] != null) dialogRef[0].setCancelable(true);

            }
        });

        // Existing attachments are restored only when both status and marking are non-empty.
        if (!TextUtils.isEmpty(incidence.getStatus()) && !TextUtils.isEmpty(incidence.getMarking())) {
            b.attachmentView.restoreAttachments();
        }

        // Runs on cancel only, not on plain dismiss, and skips the callback when getAction() is
        // empty.
        builder.setOnCancelListener(dialogInterface -> {
            if (!TextUtils.isEmpty(b.attachmentView.getAction())) {
                callback.accept(b.attachmentView.getAction());
            }
        });
        final AlertDialog dialog = builder.create();
        // Fills the reference the UiEvent callbacks use; until this line their cancelable toggles
        // are skipped.
        dialogRef[0] = dialog;
        b.closeButton.setOnClickListener(view -> dialog.cancel());
        dialog.show();
    }

    /**
     * Four-option popup through PopupDialogBuilder: options one to three call listener1 to
     * listener3 in order, and the fourth, CONTINUE_SURVEY, has an empty click handler. The -1 and
     * accent color per option and the three false flags are passed through unchanged.
     */
    public static void showSurveyPostponeDialog(
            BaseActivity activity,
            String message,
            View.OnClickListener listener1,
            View.OnClickListener listener2,
            View.OnClickListener listener3
    ) {
        if (activity == null || !activity.isActivityAlive()) return;

        ArrayList<DialogPopupOption> options = new ArrayList<>();
        options.add(new DialogPopupOption(-1, SessionStore.getText("ASNWER_ANOTHER_TIME"), CommonUtils.accentColor, listener1));
        options.add(new DialogPopupOption(-1, SessionStore.getText("REMIND_15_MIN"), CommonUtils.accentColor, listener2));
        options.add(new DialogPopupOption(-1, SessionStore.getText("REMIND_1_H"), CommonUtils.accentColor, listener3));
        options.add(new DialogPopupOption(-1, SessionStore.getText("CONTINUE_SURVEY"), CommonUtils.accentColor, v -> {
        }));

        // The app name is appended to the localized template first, and replacePlaceholderX then
        // substitutes message into that combined text.
        PopupDialogBuilder popup = new PopupDialogBuilder(
                activity,
                "",
                CommonUtils.replacePlaceholderX(SessionStore.getText("POSTPONE_MANDATORY_SURVEY_TEXT") + " " + activity.getString(R.string.app_name), message),
                options,
                false,
                false,
                false
        );
        popup.show();
    }

    /**
     * Inflates dialog_change_data by hand and looks up title, help and input by id. The positive
     * button is labelled with fileExtension, stays disabled until a name is typed, and passes the
     * EditText itself to listener.onClick, so the caller reads the name from it. Cancel shows a
     * DOWNLOAD_CANCELED toast before dismissing.
     */
    public static void showFileNameDialog(BaseActivity activity, String filename, String fileExtension, View.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View title = inflater.inflate(R.layout.dialog_change_data, null);

        TextView titleTextView = (TextView) title.findViewById(R.id.title);
        TextView helpTextView = (TextView) title.findViewById(R.id.help);
        EditText fileNameEditText = (EditText) title.findViewById(R.id.input);

        CommonUtils.tintEditText(fileNameEditText);

        // The title shows the current filename, and both text views are aligned to the start.
        titleTextView.setText(filename);
        titleTextView.setGravity(Gravity.START);
        helpTextView.setText(SessionStore.getText("FILE_NAME"));
        helpTextView.setGravity(Gravity.START);
        builder.setView(title);
        builder.setPositiveButton(fileExtension, (d, w) -> {
            listener.onClick(fileNameEditText);
            d.dismiss();
        });
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (d, w) -> {
            Toast.makeText(activity, SessionStore.getText("DOWNLOAD_CANCELED"), Toast.LENGTH_SHORT).show();
            d.dismiss();
        });

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        // Called after show(); from then on back-press and outside taps are ignored, so only the
        // two buttons close it.
        dialog.setCancelable(false);
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Disabled after show() so the user must type a name; the watcher below re-enables it for
        // any non-empty text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        fileNameEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        boolean isEnabled =
                                !TextUtils.isEmpty(fileNameEditText.getText().toString());
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isEnabled);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
        // The negative tint comes after the watcher setup; order does not matter here since both
        // act on an already shown dialog.
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Highlights one of the three vote icons and enables the send button. Nothing disables it
     * again, so once any icon is chosen the button stays enabled while the choice moves.
     */
    private static void selectRatingOption(ImageView selected,
                                           ImageView other1,
                                           ImageView other2,
                                           AlertDialog dialog) {
        animateSelection(selected, other1, other2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
    }

    /**
     * Multi-line comment box for an evaluation item. YES passes type, the text and evaluationId to
     * listener.onBlockClicked; NO cancels. When isRequired and the field is empty, YES starts
     * greyed and disabled until text is typed.
     */
    public static void showCommentDialog(BaseActivity activity, final int evaluationId, final String rawComment, final int type, final boolean isRequired, String titleDialog, String messageDialog, final EvaluationItemListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleDialog);

        builder.setMessage(messageDialog);

        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(ContextUtils.dpToPx(20), ContextUtils.dpToPx(10), ContextUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText input = new EditText(activity);
        if (!TextUtils.isEmpty(rawComment)) {
            // An existing comment is followed by a line of ten dashes and the cursor is moved to
            // the end, so new text goes below the old. For example "Good" becomes "Good", a line
            // break, the dashes and another line break; as the prefill is non-empty, even a
            // required dialog starts with YES enabled.
            input.setText(rawComment + System.getProperty("line.separator") + "----------" + System.getProperty("line.separator"));
            input.setSelection(input.getText().length());
        }
        // Required dialogs show the CHAT_WRITE_MESSAGE text as hint; optional ones show the
        // OPTIONAL text in parentheses.
        if (isRequired)
            input.setHint(SessionStore.getText("CHAT_WRITE_MESSAGE"));
        else {
            String optional = "(" + SessionStore.getText("OPTIONAL") + ")";
            input.setHint(optional);
        }
        input.setBackground(DrawableLoader.getDrawable(activity.getResources(), R.drawable.background_layout_white_border, null));
        input.setSingleLine(false);
        // Together with the multi-line input type, keeps Enter as a newline instead of an editor
        // action.
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setGravity(Gravity.START | Gravity.TOP);
        // Five visible lines; longer text scrolls inside the field through
        // ScrollingMovementMethod.
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(ContextUtils.dpToPx(12), ContextUtils.dpToPx(12), ContextUtils.dpToPx(12), ContextUtils.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        input.setLayoutParams(params);

        container.addView(input);
        builder.setView(container);
        builder.setPositiveButton(SessionStore.getText("YES"), (dialogInterface, which) -> {
            String comment = input.getText().toString();
            listener.onBlockClicked(type, comment, evaluationId);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(SessionStore.getText("NO"), (dialogInterface, which) -> dialogInterface.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
        // Checked right after show(), when the buttons exist and the prefill is already in the
        // field.
        if (isRequired && TextUtils.isEmpty(input.getText().toString())) {
            setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
            applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only required dialogs react to typing; optional ones stay enabled even when the
                // field is emptied.
                if (isRequired) {
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        enableAccentButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                    } else {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        disableButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * One row per audience; a tap on the text passes the PublicationAudience with a null dialog
     * and dismisses. Each icon is loaded through a new loader from the shared
     * ActivityImageRequestBuilder.
     */
    public static void showContactsDialog(BaseActivity activity, String title, List<PublicationAudience> contacts, final ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        ImageRequestBuilder imageRequestBuilder = new ActivityImageRequestBuilder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        OptionDialogVerticalBinding b = OptionDialogVerticalBinding.inflate(inflater);
        b.title.setText(title);

        builder.setView(b.getRoot());
        final AlertDialog dialog = builder.create();
        for (PublicationAudience contact : contacts) {
            OptionCellBinding optionCell = OptionCellBinding.inflate(inflater);
            StringBuilder text = new StringBuilder();
            // Compared as strings, so the area id must be exactly "-2" to show the area name
            // alone; any other id shows category@area, such as "Sales@North".
            if (String.valueOf(-2).equals(contact.getArea().getId())) {
                text.append(contact.getArea().getName());
            } else {
                text.append(contact.getCategory().getName()).append("@").append(contact.getArea().getName());
            }
            optionCell.text.setText(text);
            optionCell.text.setTag(contact);
            optionCell.text.setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), null);
                dialog.dismiss();
            });
            ActivityImageRequestBuilder loader;
            // the icon is either a drawable resource id or an image path
            try {
                // A numeric icon is treated as a drawable id and tinted with the accent. Anything
                // else is loaded as an image path at 66x66 with the tint cleared; the catch takes
                // any Exception, so a null icon, which makes parseInt throw, also takes the path
                // branch.
                int drawableId = Integer.parseInt(contact.getArea().getIcon());
                loader = (ActivityImageRequestBuilder) imageRequestBuilder.into(optionCell.icon);
                loader.setImageResource(drawableId);
                optionCell.icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {
                loader = (ActivityImageRequestBuilder) imageRequestBuilder.into(optionCell.icon);
                loader.load(
                        ImageUrlUtils.buildImageUrl(contact.getArea().getIcon(), "66x66"),
                        true,
                        true
                );
                // Clearing the filter keeps loaded pictures in their own colors.
                optionCell.icon.setColorFilter(null);
            }
            optionCell.icon.setVisibility(View.VISIBLE);
            b.optionsContainer.addView(optionCell.getRoot());
        }
        dialog.show();
    }

    /**
     * Does nothing when message is empty. onDismiss runs for every way the popup closes; tapping
     * the action button dismisses and calls onConfirm, so both callbacks run then.
     */
    public static void showMessagePopup(BaseActivity activity, String message, ConfirmListener listener, boolean showAction) {
        if (activity == null || !activity.isActivityAlive() || TextUtils.isEmpty(message)) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        MessagePopupBinding b = MessagePopupBinding.inflate(activity.getLayoutInflater());
        // The action button is visible only when showAction is true.
        if (showAction) {
            b.actionButton.setVisibility(View.VISIBLE);
        } else {
            b.actionButton.setVisibility(View.GONE);
        }
        b.message.setText(message);
        builder.setView(b.getRoot());

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setOnDismissListener(dialogInterface -> listener.onDismiss());
        b.actionButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * tickets is handed to TicketListView as is. Row taps pass the AssignableTicket tag and
     * this dialog, and the dialog stays open unless the listener dismisses it.
     */
    public static void showTicketSearchDialog(BaseActivity activity, int type, String title, ArrayList tickets, @ColorInt int color, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SearchListDialogBinding b = SearchListDialogBinding.inflate(activity.getLayoutInflater());
        CommonUtils.tintEditTextWithAlpha(b.searchInput, color);
        b.title.setText(title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        b.recyclerView.setLayoutManager(layoutManager);
        builder.setView(b.getRoot());

        final AlertDialog dialog = builder.create();
        // TicketListView receives the recycler, the empty view and the tickets, and its row click
        // captures the dialog created just above.
        TicketListView controller = new TicketListView(type, b.recyclerView, b.emptyView, tickets,
                v -> listener.onItemSelected((AssignableTicket) v.getTag(), dialog));
        b.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard search action filters with any length and passes true.
                controller.filter(v.getText().toString(), true);
            }
            return false;
        });

        // The custom hook on the search field refilters with an empty query.
        b.searchInput.setListener(() -> controller.filter("", false));

        b.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering happens in afterTextChanged, with the same thresholds as the coworker
                // searches: empty resets, one or two characters keep the last result, three or
                // more filter.
                if (s.toString().length() == 0) {
                    controller.filter("", false);
                    return;
                }
                if (s.toString().length() >= 3) {
                    controller.filter(s.toString(), false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Color legend: each BaseData key is parsed as the dot color and its value is the label. A key
     * Color.parseColor rejects throws IllegalArgumentException before the dialog is shown.
     */
    public static void showLegendDialog(BaseActivity activity, String title, ArrayList<BaseData> items, @ColorInt int color) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LegendDialogBinding b = LegendDialogBinding.inflate(activity.getLayoutInflater());
        b.closeButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        b.title.setText(title);

        for (BaseData data : items) {
            LinearLayout linearLayout = new LinearLayout(activity);
            // Each row takes weight 1 in the items container, with 20dp side and 10dp vertical
            // padding.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(ContextUtils.dpToPx(20), ContextUtils.dpToPx(10), ContextUtils.dpToPx(20), ContextUtils.dpToPx(10));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.evaluations_icon_circle_on);
            imageView.setColorFilter(Color.parseColor(data.getKey()), PorterDuff.Mode.SRC_ATOP);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView textView = new TextView(activity);
            textView.setText(data.getValue());

            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            b.itemsContainer.addView(linearLayout);
        }

        builder.setView(b.getRoot());

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        b.closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ColorHelper.getColor(activity, R.color.transparent))
            );
        }
        dialog.show();
    }

    /**
     * Two buttons: one of positive or negative chosen by type, plus a neutral LATER that only
     * dismisses.
     */
    public static void showTypedLaterDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, String type) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        // type "2" offers the positive option, any other type the negative one
        if (String.valueOf(2).equals(type)) {
            alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, positiveListener);
        } else {
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        // LATER is added whatever the type, so the dialog always offers a way to close it.
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, SessionStore.getText("LATER"), (dialog, which) -> dialog.dismiss());
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEUTRAL));
    }

    /**
     * Like showCommentDialog without a prefill: the hint says mandatory or optional, and the
     * positive button passes the EditText to listener.onClick. buttonColor colors both buttons at
     * first show, but once typing re-enables a required positive button it turns to the accent
     * color.
     */
    public static void showAdditionalCommentDialog(BaseActivity activity, String titleDialog, String messageDialog, String positiveText, @ColorInt int buttonColor, final boolean isRequired, final View.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleDialog);
        builder.setMessage(messageDialog);

        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(ContextUtils.dpToPx(20), ContextUtils.dpToPx(10), ContextUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText input = new EditText(activity);
        StringBuilder hint = new StringBuilder();
        hint.append(SessionStore.getText("ADDITIONAL_COMMENT"));
        hint.append(" (");
        if (isRequired) {
            hint.append(SessionStore.getText("MANDATORY"));
        } else {
            hint.append(SessionStore.getText("OPTIONAL"));
        }
        // The hint reads as the ADDITIONAL_COMMENT text followed by the MANDATORY or OPTIONAL text
        // in parentheses.
        input.setHint(hint.append(")").toString());
        input.setBackground(DrawableLoader.getDrawable(activity.getResources(), R.drawable.background_layout_white_border, null));
        input.setSingleLine(false);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setGravity(Gravity.START | Gravity.TOP);
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(ContextUtils.dpToPx(12), ContextUtils.dpToPx(12), ContextUtils.dpToPx(12), ContextUtils.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        input.setLayoutParams(params);

        container.addView(input);
        builder.setView(container);
        builder.setPositiveButton(positiveText, (dialogInterface, which) -> {
            listener.onClick(input);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (dialogInterface, which) -> dialogInterface.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
        // The field starts empty, so a required dialog always begins with its positive button
        // greyed and disabled.
        if (isRequired && TextUtils.isEmpty(input.getText().toString())) {
            setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
            setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), buttonColor);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else {
            setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), buttonColor);
            setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), buttonColor);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Optional dialogs ignore typing, so their positive button stays enabled even for
                // an empty comment.
                if (isRequired) {
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        enableAccentButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                    } else {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        disableButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * All three buttons are shown: positive and negative run caller listeners and neutral LATER
     * only dismisses; every button gets the accent.
     */
    public static void showLaterDialog(BaseActivity activity, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, positiveListener);
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, negativeListener);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, SessionStore.getText("LATER"), (dialog, which) -> dialog.dismiss());
        alert.show();
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
        applyAccentColor(alert.getButton(AlertDialog.BUTTON_NEUTRAL));
    }

    /**
     * Full-screen PopupWindow whose background layout hosts a list card placed at the anchor's
     * height. Picking an item passes its text to the listener and dismisses; tapping the
     * background outside the card dismisses.
     */
    public static void showOverlayPopup(Activity activity, View anchorView, List<String> items, SelectListener listener) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        View overlayBackground = inflater.inflate(R.layout.popup_background_overlay, null);
        FrameLayout overlayContainer = (FrameLayout) overlayBackground.findViewById(R.id.blur_overlay_container);
        View overlayContent = inflater.inflate(R.layout.popup_layout, overlayContainer, false);
        ListView listView = (ListView) overlayContent.findViewById(R.id.list_view);
        listView.setDivider(new ColorDrawable(ColorHelper.getColor(activity, R.color.gray_100)));
        // A 1dp divider converted to pixels with the current display metrics.
        listView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics()));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.custom_popup_item, R.id.popup_item_text, items);
        listView.setAdapter(adapter);

        // popup width: screen width minus 16dp on each side
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For a 1080px wide screen at density 3, marginPx is 48 and popupWidth is 1080 - 96 =
        // 984px.
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
        int popupWidth = metrics.widthPixels - (marginPx * 2);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The anchor's top edge on screen becomes the card's top margin inside the full-screen
        // popup, which is shown at 0,0.
        int anchorY = location[1];

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(popupWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        contentParams.topMargin = anchorY;
        overlayContainer.addView(overlayContent, contentParams);
        // The enter animation starts on the card only; the background layout appears without it.
        overlayContent.startAnimation(
                AnimationUtils.loadAnimation(activity, R.anim.popup_content_enter)
        );

        PopupWindow popup = new PopupWindow(
                overlayBackground,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                true
        );
        // A transparent background so only the inflated layouts are visible.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // Taps that reach the background, outside the list, close the popup.
        overlayBackground.setOnClickListener(v -> popup.dismiss());

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads from items by position, the same list the adapter shows.
            String selectedOption = items.get(position);
            listener.onSelected(selectedOption);
            popup.dismiss();
        });

        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);

    }


    /**
     * Coworker search that returns one pick: tapping a coworker whose getBlockType() is 0 calls
     * onCoworkerSelected with requestId and dismisses; taps on any other coworker leave the dialog
     * open. The field takes focus and the keyboard is requested before show().
     */
    public static void showCoworkerSearchHashtags(
            BaseActivity activity,
            String title,
            ResponseLogin session,
            CoworkerSelectionListener listener,
            int requestId) {

        if (activity == null || !activity.isActivityAlive()) {
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        SearchListDialogBinding b = SearchListDialogBinding.inflate(
                activity.getLayoutInflater()
        );
        b.title.setText(title);
        CommonUtils.tintEditText(b.searchInput);

        CoworkerListController coworkerListController =
                new CoworkerListController(activity, b.recyclerView, session, 0);

        b.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        alertDialogBuilder.setView(b.getRoot());

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard once the dialog window has focus.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        b.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                coworkerListController.searchCoworkers(v.getText().toString(), true);
            }
            return false;
        });

        b.searchInput.setListener(() -> coworkerListController.searchCoworkers("", true));

        b.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty and a length check behave alike for the non-null text a
                // TextWatcher receives; empty reruns the search with "".
                if (TextUtils.isEmpty(s)) {
                    coworkerListController.searchCoworkers("", false);
                    return;
                }
                if (s.length() >= 3) {
                    coworkerListController.searchCoworkers(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focus and an implicit keyboard request are made before show(), on top of the window's
        // soft input mode.
        b.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(b.searchInput, InputMethodManager.SHOW_IMPLICIT);
        // "hashtags" and progressView are passed to the controller unchanged.
        coworkerListController.initWithProgress(b.emptyView, new CoworkerCallbackAdapter() {
            @Override
            public void onCoworkerClicked(Coworker coworker) {
                // Only block type 0 can be picked; for other coworkers this handler does nothing.
                if (coworker.getBlockType() == 0) {
                    listener.onCoworkerSelected(coworker, requestId);
                    alertDialog.dismiss();
                }
            }
        }, "hashtags", b.progressView);
        alertDialog.show();

    }

    /**
     * Two modes. askExistingPin true: one 4-digit field, SEND enabled at exactly four digits, and
     * a FORGOTTEN_MY_PIN button that calls callbackForgotPin with null. False: PIN and repeat
     * fields, SAVE_PIN enabled only when both hold four digits and match, with an error line on
     * mismatch. The PIN goes to callbackSave in a Bundle under "retry_pin".
     */
    public static void showPinDialog(BaseActivity activity, boolean askExistingPin, final BundleListener callbackSave, final BundleListener callbackForgotPin) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogRequestPinBinding b = DialogRequestPinBinding.inflate(
                activity.getLayoutInflater()
        );
        if (askExistingPin) {
            builder.setTitle(SessionStore.getText("PRIVATE_FOLDER_FILE"));
            b.description.setText(SessionStore.getText("WRITE_SECURITY_PIN"));
        } else {
            builder.setTitle(SessionStore.getText("CHOOSE_SECURITY_PIN"));
            b.description.setText(SessionStore.getText("CHOOSE_PIN_MSG"));
        }

        b.pin.setHint("PIN");
        // Number input with the password variation, so the digits are masked.
        b.pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at four characters, so the watcher's length checks only
        // need to test for 4.
        b.pin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        // One drawable is shared as the end icon of both fields; the grey filter on it applies to
        // both.
        Drawable drawable = DrawableLoader.getDrawable(activity.getResources(), R.drawable.visibility_off, null);

        if (drawable != null)
            drawable.setColorFilter(activity.getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
        b.pin.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
        );
        CommonUtils.tintEditText(b.pin);

        if (!askExistingPin) {
            b.repeatPin.setVisibility(View.VISIBLE);
            b.repeatPin.setHint(SessionStore.getText("REPEAT_PIN"));
            b.repeatPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            b.repeatPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            b.repeatPin.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
            );
            CommonUtils.tintEditText(b.repeatPin);
        }

        // The error text is set here; the watcher hides it on every change and shows it again on a
        // mismatch.
        b.error.setText(SessionStore.getText("REGISTER_FORM_ERROR_PIN_DIFF"));
        b.error.setTextColor(ColorHelper.getColor(b.getRoot().getContext(), R.color.danger_dark_base));
        builder.setView(b.getRoot());
        // The Bundle always holds the key, with an empty string if the field has no text.
        builder.setPositiveButton(askExistingPin ? SessionStore.getText("SEND") : SessionStore.getText("SAVE_PIN"), (d, w) -> {
            Bundle bundle = new Bundle();
            bundle.putString("retry_pin", b.pin.getText() != null ? b.pin.getText().toString() : "");
            callbackSave.onBundleResult(bundle);
            d.dismiss();
        });

        builder.setNegativeButton(SessionStore.getText("CANCEL"), (d, w) -> d.cancel());

        if (askExistingPin)
            builder.setNeutralButton(SessionStore.getText("FORGOTTEN_MY_PIN"), (d, w) -> callbackForgotPin.onBundleResult(null));

        AlertDialog dialog = builder.create();
        dialog.show();


        // Starts greyed and disabled until the watcher finds a valid PIN.
        setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both fields are read on every change; in existing-PIN mode the repeat field is
                // hidden and only the first counts.
                String pin1 = b.pin.getText() != null ? b.pin.getText().toString() : "";
                String pin2 = b.repeatPin.getText() != null ? b.repeatPin.getText().toString() : "";
                if (askExistingPin) {
                    setPositiveEnabled(dialog, pin1.length() == 4);

                } else {
                    b.error.setVisibility(View.GONE);
                    // "1234" and "1243" both have length four and differ, so the error shows and
                    // SAVE_PIN stays off; "1234" twice enables it; "123" in either field keeps it
                    // off without an error.
                    if (pin1.length() == 4 && pin2.length() == 4) {
                        if (!pin1.equals(pin2)) {
                            b.error.setVisibility(View.VISIBLE);
                            setPositiveEnabled(dialog, false);
                        } else {
                            setPositiveEnabled(dialog, true);
                        }
                    } else {
                        setPositiveEnabled(dialog, false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The same watcher on both fields, so editing either one re-checks the pair.
        b.pin.addTextChangedListener(textWatcher);
        b.repeatPin.addTextChangedListener(textWatcher);
    }


    /**
     * Shows the given coworkers through CoworkerListController.showCoworkers with the search field
     * hidden; the untyped list is handed over unchanged.
     */
    public static void showCoworkerSelect(BaseActivity activity, String title, ResponseLogin session, ArrayList coworkers) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SearchListDialogBinding b = SearchListDialogBinding.inflate(
                activity.getLayoutInflater()
        );
        b.title.setText(title);
        CoworkerListController controller = new CoworkerListController(activity, b.recyclerView, session, 3);
        b.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        builder.setView(b.getRoot());

        final Dialog dialog = builder.create();
        b.searchInput.setVisibility(View.GONE);

        controller.showCoworkers(coworkers);
        dialog.show();
    }

    /**
     * Item labels are the stories' short titles; each element of getStories() must be a Story or
     * the cast throws ClassCastException. The listener gets the tapped index, which matches the
     * position in getStories(). Not cancelable, so CANCEL or an item is the way out.
     */
    public static void showEventsForDay(BaseActivity activity, CalendarClickData calendarClickData, final DialogInterface.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        ArrayList items = calendarClickData.getStories();
        String[] stories = new String[items.size()];
        for (int x = 0; x < items.size(); x++) {
            stories[x] = ((Story) items.get(x)).getShortTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        // The localized prefix plus the day formatted as "EEEE, dd/MM", upper-cased with the
        // default locale.
        String title = (SessionStore.getText("EVENTS_FOR_DAY") + " " + DateUtils.formatDayAndMonth(calendarClickData.getDay(), calendarClickData.getMonth(), "EEEE, dd/MM")).toUpperCase();

        ListHeaderBinding header = ListHeaderBinding.inflate(activity.getLayoutInflater());
        header.title.setText(title);
        header.subtitle.setText(SessionStore.getText("SELECT_TO_SEE"));
        // The header binding replaces the normal title so a subtitle can sit under it.
        builder.setCustomTitle(header.getRoot());

        builder.setItems(stories, listener);
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Group member list. A tap opens ProfileActivity with the coworker as the "coworker" extra,
     * but only when profiles are enabled in the session config. The keyboard search action calls
     * filterCoworkers, while typing calls searchCoworkers.
     */
    public static void showCoworkerSearchProfile(BaseActivity activity, ResponseLogin session, String listText, int collection_type, String title) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SearchListDialogBinding b = SearchListDialogBinding.inflate(
                activity.getLayoutInflater()
        );
        CommonUtils.tintEditText(b.searchInput);
        b.title.setText(title);
        CoworkerListController controller = new CoworkerListController(activity, b.recyclerView, session, 3);
        b.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        builder.setView(b.getRoot());

        final AlertDialog dialog = builder.create();
        b.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                controller.filterCoworkers(v.getText().toString());
            }
            return false;
        });

        b.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // There is no return after the empty case, but a length of 0 cannot also reach the
                // three-character branch.
                if (s.length() == 0) {
                    controller.searchCoworkers("", false);
                }
                if (s.length() >= 3) {
                    controller.searchCoworkers(s.toString(), false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The last argument joins listText and collection_type, for example "team" and 7 give
        // "team7".
        controller.initGroupCoworkers(listText, collection_type, dialog, b.emptyView, new CoworkerCallbackAdapter() {
            @Override
            public void onCoworkerClicked(Coworker coworker) {
                if (session.getConfig().isProfileEnabled()) {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("coworker", coworker);
                    activity.startActivity(intent);
                }
            }
        }, listText + collection_type);
        dialog.show();
    }

    /**
     * For communications each row is a DAY date or a FROM_TO range, plus HALF_DAY when flagged and
     * then the status description; otherwise the row is getInfo(). The listener gets the index,
     * which matches the position in days. Not cancelable.
     */
    public static void showLaborRequestDays(BaseActivity activity, ArrayList<CalendarDay> days, int year, int month, boolean isCommunication, final DialogInterface.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        CalendarDay generiDay;
        String[] dayTexts = new String[days.size()];
        StringBuilder dateBuilder;
        for (int x = 0; x < days.size(); x++) {
            dateBuilder = new StringBuilder();
            generiDay = days.get(x);
            if (isCommunication) {
                // Dates arrive as yyyy-MM-dd; a same-day start and end collapse to one date shown
                // as dd/MM/yyyy.
                if (DateUtils.isSameDayOfYearParsed(generiDay.getStartDate(), generiDay.getEndDate(), "yyyy-MM-dd")) {
                    dateBuilder.append(SessionStore.getText("DAY")).append(" ").append(DateUtils.reformatDateWithParse(
                            generiDay.getStartDate(),
                            "yyyy-MM-dd",
                            "dd/MM/yyyy"));
                } else {
                    String initDate = DateUtils.reformatDateWithParse(
                            generiDay.getStartDate(),
                            "yyyy-MM-dd",
                            "dd/MM/yyyy");

                    String endDate = DateUtils.reformatDateWithParse(
                            generiDay.getEndDate(),
                            "yyyy-MM-dd",
                            "dd/MM/yyyy");
                    // FROM_TO is a template whose two placeholders are filled with the start and
                    // end dates.
                    dateBuilder.append(CommonUtils.replacePlaceholdersXY(SessionStore.getText("FROM_TO"), initDate, endDate));
                }
                if (generiDay.isHalfDay()) {
                    dateBuilder.append(" (").append(SessionStore.getText("HALF_DAY")).append(")");
                }
                // The status description always follows, after a space, even without a half-day
                // note.
                dateBuilder.append(" ").append(generiDay.getStatusDesc());
            } else {
                dateBuilder.append(generiDay.getInfo());
            }
            dayTexts[x] = dateBuilder.toString();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        String title = (SessionStore.getText("LABOR_REQUEST_FOR_DAY") + " " + DateUtils.formatDayAndMonth(year, month, "EEEE, dd/MM")).toUpperCase();

        ListHeaderBinding header = ListHeaderBinding.inflate(activity.getLayoutInflater());
        header.title.setText(title);
        header.subtitle.setText(SessionStore.getText("SELECT_TO_SEE"));
        builder.setCustomTitle(header.getRoot());

        builder.setItems(dayTexts, listener);
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.show();
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Bottom-aligned dialog, 95% of the screen wide, with one image cell per reaction. A tap
     * passes the Reaction and the dialog itself and leaves closing to the listener.
     */
    public static void showReactionsDialog(BaseActivity activity, String title, ArrayList<Reaction> list, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();

        BottomOptionsDialogBinding b = BottomOptionsDialogBinding.inflate(layoutInflater);

        b.subtitle.setVisibility(View.GONE);
        b.title.setText(title);

        alertDialogBuilder.setView(b.getRoot());

        final AlertDialog dialog = alertDialogBuilder.create();

        int width = ScreenUtils.getScreenWidth(activity);
        // A 1080px wide screen gives 1026px; at density 3 each icon is 1026 / 4 - 30 = 256 - 30 =
        // 226px square.
        int widthDialog = (width * 95) / 100;

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // A 20px corner radius on a plain rectangle replaces the default window frame.
        shape.setCornerRadius(20F);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(shape);
        }
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // copyFrom keeps the current window attributes so only gravity, width and animation
        // change.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = widthDialog;
        // The style sets the window's enter and exit animations.
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        int size = (widthDialog / 4) - (ContextUtils.dpToPx(10));

        for (Reaction reaction : list) {
            ImageOptionCellBinding optionCell = ImageOptionCellBinding.inflate(layoutInflater);
            optionCell.name.setText(reaction.getName());
            optionCell.getRoot().setTag(reaction);
            ImageView iconReaction = (ImageView) optionCell.getRoot()
                    .findViewById(R.id.icon);
            iconReaction.getLayoutParams().width = size;
            iconReaction.getLayoutParams().height = size;
            // Icons load with Glide bound to the application context.
            GlideUtils.getRequestManager(activity.getApplicationContext())
                    .load(reaction.getImage())
                    .into(iconReaction);
            optionCell.getRoot().setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), dialog);
            });
            b.itemsContainer.addView(optionCell.getRoot());

        }

        dialog.show();
    }

    /**
     * Numeric code input limited to four characters; the positive button is enabled at a length of
     * at least four, which with the filter means exactly four. It passes the EditText to
     * listener.onClick, CANCEL goes to cancelListener, and back-press and outside taps are
     * ignored.
     */
    public static void showCodeInputDialog(BaseActivity activity, String title, String content, String hint, String okText, final View.OnClickListener listener, final DialogInterface.OnClickListener cancelListener) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogChangeDataBinding b = DialogChangeDataBinding.inflate(
                activity.getLayoutInflater()
        );
        b.input.setHint(hint);
        b.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        b.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        CommonUtils.tintEditText(b.input);

        b.title.setText(title);
        // content is parsed as HTML for the help text.
        b.help.setText(Html.fromHtml(content));
        builder.setView(b.getRoot());
        builder.setPositiveButton(okText, (d, w) -> {
            listener.onClick(b.input);
            d.dismiss();
        });

        builder.setNegativeButton(SessionStore.getText("CANCEL"), cancelListener);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        b.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEnabled = b.input.getText() != null && b.input.getText().toString().length() >= 4;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isEnabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Disabled after the watcher is attached; the field starts empty, so the watcher has not
        // run yet.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    /**
     * Sorts loginList in place so the selected account comes first, changing the caller's list
     * order. A row passes its tag to listener and dismisses; the add-account button passes a null
     * item.
     */
    public static void showAccountPicker(BaseActivity activity, ArrayList<ResponseLogin> loginList, String selected, ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final AccountPickerBinding b = AccountPickerBinding.inflate(activity.getLayoutInflater());
        b.title.setText(SessionStore.getText("CHOOSE_ACCOUNT"));
        builder.setView(b.getRoot());
        final AlertDialog dialog = builder.create();
        b.addAccountButton.setText(SessionStore.getText("ADD_ACCOUNT"));
        b.addAccountButton.setClickListener(v -> {
            listener.onItemSelected(null, null);
            dialog.dismiss();
        });
        b.addAccountButton.setColorButton(CommonUtils.accentColor);
        ActivityImageRequestBuilder imageBuilder = new ActivityImageRequestBuilder(activity);
        // the selected account goes first
        Collections.sort(loginList, (first, second) -> {
            // Collections.sort is stable, so accounts other than the selected one keep their
            // relative order.
            if (first.getId().equals(selected)) return -1;
            else if (second.getId().equals(selected)) return 1;
            return 0;
        });
        AccountAdapter accountAdapter = new AccountAdapter(b.accountList.getContext(), loginList, v -> {
            listener.onItemSelected(v.getTag(), null);
            dialog.dismiss();
        }, imageBuilder, selected);
        b.accountList.setAdapter(accountAdapter);
        // Sizes the list after its first layout, when its width is known, and removes itself so it
        // runs once.
        b.accountList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                b.accountList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) b.accountList.getLayoutParams();
                if (loginList.size() > 2) {
                    // More than two accounts: the height is 60% of the measured width, so a 900px
                    // wide list becomes 540px tall; two or fewer wrap their content.
                    params.height = (int) (b.accountList.getMeasuredWidth() * 0.6f);
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                b.accountList.setLayoutParams(params);
            }
        });
        dialog.show();
        // Set after show(); a window background can still change once the dialog is visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ColorHelper.getColor(b.getRoot().getContext(), R.color.transparent))
            );
        }
    }

    /**
     * isSetup picks the activate or disable texts and shows the input only for activation; the
     * positive button is labelled with tag. The exits that clear the flag below decide whether
     * callbackDisabled runs.
     */
    public static void showYdevToggleDialog(
            BaseActivity activity,
            boolean isSetup,
            String tag,
            final ValueListener callbackEnabled,
            final SimpleCallback callbackDisabled
    ) {
        // Starts true and is cleared when the positive action or the close button runs. The
        // callback registered next calls callbackDisabled while it is still set, so any other way
        // out counts as disabling.
        final AtomicBoolean isRetry = new AtomicBoolean(true);

        if (activity == null || !activity.isActivityAlive())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        YdevDialogBinding b = YdevDialogBinding.inflate(
                activity.getLayoutInflater()
        );
        b.title.setText(SessionStore.getText(isSetup ? "YDEV_ACTIVATE_TITLE" : "YDEV_DISABLE_TITLE"));
        b.body.setText(SessionStore.getText(isSetup ? "YDEV_ACTIVATE_BODY" : "YDEV_DISABLE_BODY"));
        b.inputContainer.setVisibility(isSetup ? View.VISIBLE : View.GONE);
        builder.setView(b.getRoot());

        builder.setPositiveButton(tag, (d, w) -> {
            // Passes the typed text when isSetup and null otherwise, then clears the flag so the
            // dismissal that follows skips callbackDisabled.
            callbackEnabled.onValue(isSetup ? b.input.getText().toString() : null);
            isRetry.set(false);
            d.dismiss();
        });
        builder.setOnDismissListener(dismiss -> {
            if (isRetry.get())
                callbackDisabled.call();
        });
        AlertDialog dialog = builder.create();
        // Clears the flag before cancelling, so the dismiss listener does not run
        // callbackDisabled; it is then called once here directly.
        b.closeButton.setOnClickListener(v -> {
            isRetry.set(false);
            dialog.cancel();
            callbackDisabled.call();
        });
        dialog.show();
        // Colored after show(), when the positive button exists.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUtils.accentColor);

    }

    /**
     * Same bottom layout as showReactionsDialog, but the name label is also sized to the cell
     * width, and a tap passes a null dialog and closes the dialog here.
     */
    public static void showStatusesDialog(
            BaseActivity activity,
            String title,
            ArrayList<Status> statuses,
            ItemSelectedListener listener
    ) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();

        BottomOptionsDialogBinding statusBinding = BottomOptionsDialogBinding.inflate(layoutInflater);

        statusBinding.subtitle.setVisibility(View.GONE);
        statusBinding.title.setText(title);

        alertDialogBuilder.setView(statusBinding.getRoot());

        final AlertDialog dialog = alertDialogBuilder.create();

        int width = ScreenUtils.getScreenWidth(activity);
        int widthDialog = (width * 95) / 100;

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(20F);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(shape);
        }
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = widthDialog;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        // The same sizing as in showReactionsDialog: a quarter of the dialog width minus 10dp.
        int size = (widthDialog / 4) - (ContextUtils.dpToPx(10));

        for (Status status : statuses) {
            ImageOptionCellBinding optionCell = ImageOptionCellBinding.inflate(layoutInflater);
            optionCell.name.setText(status.getName());
            optionCell.name.getLayoutParams().width = size;
            optionCell.icon.getLayoutParams().width = size;
            optionCell.icon.getLayoutParams().height = size;
            optionCell.getRoot().setTag(status);
            GlideUtils.getRequestManager(activity.getApplicationContext())
                    .load(status.getImage())
                    .into(optionCell.icon);
            optionCell.getRoot().setOnClickListener(v -> {
                listener.onItemSelected(v.getTag(), null);
                dialog.dismiss();
            });
            statusBinding.itemsContainer.addView(optionCell.getRoot());
        }

        dialog.show();
    }


    /**
     * Not cancelable; ENABLED runs callback and closes, CANCEL just dismisses.
     */
    public static void showYdevActivateDialog(BaseActivity activity, SimpleCallback callback) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(SessionStore.getText("YDEV_ACTIVATE_TITLE"));
        builder.setMessage(SessionStore.getText("YDEV_ACTIVATE_BODY"));
        builder.setPositiveButton(SessionStore.getText("ENABLED"), (d, w) -> {
            callback.call();
            d.dismiss();
        });
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (d, w) -> d.dismiss());
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Same list dialog as showChoiceList, with the arguments in a different order.
     */
    public static void showChoiceDialogSimple(BaseActivity activity, String[] options, DialogInterface.OnClickListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(SessionStore.getText("CHOOSE"))
                .setItems(options, listener);
        builder.create().show();
    }

    /**
     * Three-way vote with an anonymous switch. SEND_VOTE starts disabled and is turned on by the
     * first icon tap through selectRatingOption. With the switch unchecked the dialog shows the
     * anonymous name, and Vote gets true as its first argument.
     */
    public static void showVoteDialog(BaseActivity activity, String text, final ItemSelectedListener listener, String nickUserLogged, String photoUserLogged) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ActivityImageRequestBuilder imageBuilder = new ActivityImageRequestBuilder(activity);

        AddVoteBinding b = AddVoteBinding.inflate(activity.getLayoutInflater());

        CommonUtils.tintSwitchCompat(
                b.switchAnonymous,
                ColorHelper.getColor(b.getRoot().getContext(), R.color.neutral_secondary),
                CommonUtils.accentColor
        );

        // The user's photo is loaded only when there is one, at 68x68.
        if (!TextUtils.isEmpty(photoUserLogged)) {
            ((ActivityImageRequestBuilder) imageBuilder.into(b.userImage))
                    .load(ImageUrlUtils.buildImageUrl(
                            photoUserLogged,
                            "68x68"
                            ),
                            true,
                            true
                    );
        }
        b.userName.setText(nickUserLogged);
        b.switchAnonymous.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecked shows the anonymous name and face; checked restores the user's photo, when
            // there is one, and the nick.
            if (!isChecked) {
                b.userName.setText(SessionStore.getText("ANONYMOUS_USER"));
                b.userImage.setImageResource(R.drawable.wow_icon_face);
            } else {
                if (!TextUtils.isEmpty(photoUserLogged))
                    ((ActivityImageRequestBuilder) imageBuilder.into(b.userImage)).load(ImageUrlUtils.buildImageUrl(
                            photoUserLogged,
                            "68x68"
                            ),
                            true,
                            true
                    );
                b.userName.setText(nickUserLogged);
            }
        });
        b.title.setText(text);
        builder.setPositiveButton(SessionStore.getText("SEND_VOTE"), (dialog, which) -> {

            // The selected flag set by animateSelection decides the rating: up "1", maybe "2",
            // down "3", and null when none is selected.
            String rating = null;
            if (b.voteUp.isSelected()) {
                rating = String.valueOf(1);
            } else if (b.voteMaybe.isSelected()) {
                rating = String.valueOf(2);
            } else if (b.voteDown.isSelected()) {
                rating = String.valueOf(3);
            }
            listener.onItemSelected(new Vote(!b.switchAnonymous.isChecked(), rating), null);
            dialog.dismiss();
        });

        builder.setNegativeButton(SessionStore.getText("CANCEL"), (dialog, which) -> dialog.dismiss());
        builder.setView(b.getRoot());

        final AlertDialog dialog = builder.create();
        // Each icon passes itself first and the other two after, so the chosen one grows and the
        // others fade.
        b.voteUp.setOnClickListener(v -> selectRatingOption(b.voteUp, b.voteMaybe, b.voteDown, dialog));
        b.voteMaybe.setOnClickListener(v -> selectRatingOption(b.voteMaybe, b.voteUp, b.voteDown, dialog));
        b.voteDown.setOnClickListener(v -> selectRatingOption(b.voteDown, b.voteUp, b.voteMaybe, dialog));

        dialog.show();
        // Disabled after show(), since the button exists only then; selectRatingOption enables it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

    }

    /**
     * Same list dialog as showChoiceList with the CHOOSE_LANGUAGE title.
     */
    public static void showLanguageChoice(BaseActivity activity, DialogInterface.OnClickListener listener, String[] options) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(SessionStore.getText("CHOOSE_LANGUAGE"))
                .setItems(options, listener);
        builder.create().show();
    }

    /**
     * Asks for an address and an optional message. SEND, greyed and disabled until the address
     * field has text, passes document, the address and the message to callback; the address is not
     * checked for format here.
     */
    public static void showDocumentMailDialog(BaseActivity activity, Document document, final DocumentSendListener callback) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(document.getName());

        builder.setMessage(
                SessionStore.getText("DOCUMENT_MAIL_TEXT"));

        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        container.setPadding(ContextUtils.dpToPx(20), ContextUtils.dpToPx(10), ContextUtils.dpToPx(20), 0);

        // Both inputs share this single LayoutParams object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText inputMail = new EditText(activity);
        inputMail.setHint(SessionStore.getText("DOCUMENT_MAIL_ADDRESS"));
        inputMail.setSingleLine(true);
        inputMail.setMaxLines(1);
        inputMail.setLines(1);
        inputMail.setLayoutParams(params);

        container.addView(inputMail);
        CommonUtils.tintEditText(inputMail);

        final EditText inputMessage = new EditText(activity);
        inputMessage.setHint(SessionStore.getText("DOCUMENT_MAIL_MSG"));
        inputMessage.setSingleLine(true);
        inputMessage.setMaxLines(1);
        inputMessage.setLines(1);
        inputMessage.setLayoutParams(params);

        container.addView(inputMessage);
        CommonUtils.tintEditText(inputMessage);
        builder.setView(container);
        builder.setPositiveButton(SessionStore.getText("SEND"), (dialogInterface, which) -> {
            String email = inputMail.getText().toString();
            String comment = inputMessage.getText().toString();
            callback.onSend(document, email, comment);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
        setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        // Only the address field decides the button; the message may stay empty.
        inputMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(inputMail.getText().toString())) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    enableAccentButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    disableButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * Same flow as showDocumentMailDialog for a DocumentProfile, titled with its file name and
     * using the DOCUMENT_PROFILE_MAIL_TEXT message.
     */
    public static void showDocumentProfileMailDialog(BaseActivity activity, DocumentProfile profile, final DocumentProfileSendListener callback) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(profile.getFileName());

        builder.setMessage(
                SessionStore.getText("DOCUMENT_PROFILE_MAIL_TEXT"));

        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        container.setPadding(ContextUtils.dpToPx(20), ContextUtils.dpToPx(10), ContextUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText inputMail = new EditText(activity);
        inputMail.setHint(SessionStore.getText("DOCUMENT_MAIL_ADDRESS"));
        inputMail.setSingleLine(true);
        inputMail.setMaxLines(1);
        inputMail.setLines(1);
        inputMail.setLayoutParams(params);

        container.addView(inputMail);
        CommonUtils.tintEditText(inputMail);

        final EditText inputMessage = new EditText(activity);
        inputMessage.setHint(SessionStore.getText("DOCUMENT_MAIL_MSG"));
        inputMessage.setSingleLine(true);
        inputMessage.setMaxLines(1);
        inputMessage.setLines(1);
        inputMessage.setLayoutParams(params);

        container.addView(inputMessage);
        CommonUtils.tintEditText(inputMessage);
        builder.setView(container);
        builder.setPositiveButton(SessionStore.getText("SEND"), (dialogInterface, which) -> {
            String email = inputMail.getText().toString();
            String comment = inputMessage.getText().toString();
            callback.onSend(profile, email, comment);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
        setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Disabled until the address watcher below finds text.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        inputMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(inputMail.getText().toString())) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    enableAccentButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    disableButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * Scales the chosen icon to 1.4 times over 100ms; only when that ends are the other two faded
     * to half opacity and scaled back to 1.0. The selected flags are set at once, so the send
     * handler sees the new choice even during the animation.
     */
    private static void animateSelection(ImageView selected,
                                         ImageView other1,
                                         ImageView other2) {
        selected.animate()
                .scaleX(1.4f)
                .scaleY(1.4f)
                .setDuration(100)
                .withEndAction(() -> {
                    selected.setAlpha(1f);
                    other1.setAlpha(0.5f);
                    other1.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100);
                    other2.setAlpha(0.5f);
                    other2.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100);
                });
        selected.setSelected(true);
        other1.setSelected(false);
        other2.setSelected(false);
    }

    /**
     * Shows messageBold in bold inside the 2FA_MESSAGE template. The code field takes digits only,
     * and VERIFY, disabled until the field has text, parses the text as an int and passes it with
     * first and second to callback.
     */
    public static void show2faDialog(BaseActivity activity, String title, String messageBold, String first, String second, final VerifyListener callback) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        Dialog2faBinding binding = Dialog2faBinding.inflate(activity.getLayoutInflater());
        String text = CommonUtils.replacePlaceholderX(SessionStore.getText("2FA_MESSAGE"), messageBold);

        SpannableStringBuilder textSpan = new SpannableStringBuilder(text);
        // The bold span covers the first occurrence of messageBold in the filled text; "Code sent
        // to a***" with messageBold "a***" bolds the last four characters.
        int ini = text.indexOf(messageBold);
        int end = ini + messageBold.length();
        textSpan.setSpan(new StyleSpan(Typeface.BOLD), ini, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.message.setText(textSpan);
        final EditText input = binding.etInputCode;
        // DigitsKeyListener with no sign and no decimal point allows only 0 to 9, so parseInt on
        // VERIFY sees digits only.
        input.setKeyListener(DigitsKeyListener.getInstance(false, false));

        input.setHint(title);
        builder.setView(binding.getRootView());
        builder.setPositiveButton(SessionStore.getText("VERIFY"), (dialog, which) -> {
            int code = Integer.parseInt(input.getText().toString());
            callback.onVerified(code, first, second);
            dialog.dismiss();
        });

        builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
        setButtonTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        // Starts disabled until the watcher finds at least one digit.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    enableAccentButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    disableButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), ColorHelper.getColor(dialog.getContext(), R.color.neutral_secondary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * Free-text skill entry with suggestions from the existing skill names; ADD builds a new Skill
     * holding only the typed name. ADD starts disabled and follows whether the field is empty.
     */
    public static void showSkillDialog(BaseActivity activity, String title, ArrayList<Skill> skills, final ItemSelectedListener listener) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AddSkillDialogBinding b = AddSkillDialogBinding.inflate(activity.getLayoutInflater());
        b.skillInput.setHint(SessionStore.getText("PLACEHOLDER_ADD_SKILL"));
        CommonUtils.tintEditText(b.skillInput);
        b.title.setText(title);
        builder.setView(b.getRoot());
        builder.setPositiveButton(SessionStore.getText("ADD"), (dialog, which) -> {
            Skill skill = new Skill();
            String nameSkill = b.skillInput.getText().toString();
            skill.setName(nameSkill);
            listener.onItemSelected(skill, null);

            dialog.dismiss();
        });

        builder.setNegativeButton(SessionStore.getText("CANCEL"), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        String[] skillArray = new String[skills.size()];
        for (int i = 0; i < skills.size(); i++) {
            skillArray[i] = skills.get(i).getName();
        }
        ArrayAdapter<String> skillsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, skillArray);
        b.skillInput.setAdapter(skillsAdapter);
        // The tokenizer makes suggestions apply to the word being typed.
        b.skillInput.setTokenizer(new WordTokenizer());

        b.skillInput.setOnItemClickListener((parent, view, position, id) -> {
            String selectedSkill = skillsAdapter.getItem(position);
            // Picking a suggestion replaces the whole field with it, not just the current word.
            b.skillInput.setText(selectedSkill);
        });

        dialog.show();
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        b.skillInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled whenever the field is non-empty.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        skillsAdapter.notifyDataSetChanged();

    }

    /**
     * The help line shows USERNAME for three fixed titles, "URL" for one other, and initialValue
     * for any other title; the button reads NEXT when initialValue is null and CHANGE otherwise.
     * The field is prefilled with the hint argument, and the positive button stays disabled until
     * the text changes and is non-empty.
     */
    public static void showSocialAccountDialog(BaseActivity activity, String title, String initialValue, String hint, final ProfileFragment.ProfileListener callback) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogChangeDataBinding b = DialogChangeDataBinding.inflate(activity.getLayoutInflater());
        b.input.setText(hint);

        String btnText = SessionStore.getText(initialValue == null ? "NEXT" : "CHANGE");
        CommonUtils.tintEditText(b.input);
        String header;
        // A switch on a String compares with equals, so a title must match a case label exactly,
        // case included, or it falls to default.
        switch (title) {
            case "Facebook":
            case "Twitter":
            case "Skype":
                header = SessionStore.getText("USERNAME");
                break;
            case "Linkedin":
                header = "URL";
                break;
            default:
                header = initialValue;
                break;
        }

        b.title.setText(title);
        b.help.setText(header);
        builder.setView(b.getRoot());
        builder.setPositiveButton(btnText, (dialog, which) -> {
            if (b.input.getText() != null)
                callback.onSelect(b.input.getText().toString(), null);
            dialog.dismiss();
        });

        builder.setNegativeButton(SessionStore.getText("CANCEL"), (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        b.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (b.input.getText() != null) {
                    boolean isEnabled = !TextUtils.isEmpty(b.input.getText().toString());
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isEnabled);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

    }

    /**
     * Spinner of DefaultContent values with the entry whose key equals item preselected. The
     * positive button passes the selected entry's key and relies on AlertDialog closing itself. It
     * starts disabled and is enabled by onItemSelected.
     */
    public static void showDefaultContentPicker(BaseActivity activity, String title, String tag, String item, ArrayList<DefaultContent> contents, final ProfileFragment.ProfileListener callback) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        SpinnerDialogBinding b = SpinnerDialogBinding.inflate(activity.getLayoutInflater());

        String buttonText = SessionStore.getText(tag == null ? "NEXT" : "CHANGE");
        String[] contentsTexts = new String[contents.size()];
        // Stays -1 when no key matches; if keys repeat, the last match wins because the loop keeps
        // overwriting it.
        int selected = -1;
        for (int i = 0; i < contentsTexts.length; i++) {
            DefaultContent defaultContent = contents.get(i);
            contentsTexts[i] = defaultContent.getValue();
            if (defaultContent.getKey().equals(item)) selected = i;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, contentsTexts);
        b.spinner.setAdapter(adapter);
        b.spinner.setSelection(selected);
        b.title.setText(title);
        b.label.setText(tag);

        builder.setView(b.getRoot());
        builder.setPositiveButton(buttonText, (dialog, which) ->
                callback.onSelect(contents.get(b.spinner.getSelectedItemPosition()).getKey(), null)
        );
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        b.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also calls this for its initial selection after layout, so a valid
                // preselection can enable the button without user action.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

    }

    /**
     * draft true shows a congratulations header and the celebration view; otherwise the header is
     * the award date, reformatted from yyyy-MM-dd HH:mm:ss to dd MMM yyyy. A positive value shows
     * the coin row, which counts up from 0 when the dialog appears.
     */
    public static void showAwardDialog(BaseActivity activity, Award award, Coin coinType, @ColorInt int badgeColor, boolean draft) {
        if (activity == null || !activity.isActivityAlive()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        AwardDialogBinding b = AwardDialogBinding.inflate(activity.getLayoutInflater());

        b.closeButton.setColorFilter(badgeColor, PorterDuff.Mode.SRC_ATOP);
        if (draft) {
            b.header.setText(SessionStore.getText("CONGRATULATIONS"));
            b.celebration.setVisibility(View.VISIBLE);
        } else {
            b.header.setText(DateUtils.reformatDateWithParse(
                    award.getDate(),
                    "yyyy-MM-dd HH:mm:ss",
                    "dd MMM yyyy"));
            b.celebration.setVisibility(View.GONE);
        }
        b.awardTitle.setText(award.getTitle());
        GlideUtils.getRequestManager(activity.getApplicationContext())
                .load(award.getImage())
                .into(b.awardImage);

        if (award.getValue() > 0) {
            b.coinsContainer.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(activity.getApplicationContext())
                    .load(coinType.getCoinIcon())
                    .into(b.coinIcon);
            b.coinsText.setTextColor(
                    activity.getResources().getColor(R.color.success_base)
            );
        } else {
            b.coinsContainer.setVisibility(View.GONE);
        }

        builder.setView(b.getRoot());
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        b.closeButton.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.setOnShowListener(dialogInterface -> {
            if (award.getValue() > 0) {
                // Counts over 1000ms, or 500ms for a single coin.
                int velocity = 1000;
                if (award.getValue() == 1) {
                    velocity = 500;
                }
                // ofInt(0, value) steps through the integers in between, so the text starts at
                // "+0".
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, award.getValue());
                valueAnimator.setDuration(velocity);
                valueAnimator.addUpdateListener(animation -> {
                    StringBuilder texto = new StringBuilder();
                    texto.append("+");
                    // One coin uses the plain number and getCoinName(); other values are grouped
                    // for the default locale, so 1500 in an English locale shows "+1,500" with the
                    // plural name.
                    if (award.getValue() == 1) {
                        texto.append(animation.getAnimatedValue().toString())
                                .append(" ").append(coinType.getCoinName());
                    } else {
                        texto.append(NumberFormat.getNumberInstance(Locale.getDefault())
                                .format(animation.getAnimatedValue()))
                                .append(" ").append(coinType.getCoinNamePlural());
                    }
                    b.coinsText.setText(texto.toString());
                });
                valueAnimator.start();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(ColorHelper.getColor(activity, R.color.transparent))
            );
        }
        dialog.show();
    }

    /**
     * Optional comment box prefilled with rawComment. With useTracker the comment is saved with
     * the current time formatted as UTC; otherwise saveAnswers gets the comment with current and
     * sessions. The positive button is never disabled, so an empty comment is saved as well.
     */
    public static void showTextCommentDialog(BaseActivity activity, boolean useTracker, String rawComment, String titleDialog, String messageDialog, String buttonYes, final ChangeTracker tracker, final int current, final ArrayList sessions) {
        if (activity == null || !activity.isActivityAlive()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleDialog);
        builder.setMessage(messageDialog);

        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(ContextUtils.dpToPx(20), ContextUtils.dpToPx(10), ContextUtils.dpToPx(20), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText input = new EditText(activity);
        if (!TextUtils.isEmpty(rawComment)) {
            input.setText(rawComment);
            input.setSelection(input.getText().length());
        }
        String placeholderText = "(" + SessionStore.getText("OPTIONAL") + ")";
        input.setHint(placeholderText);
        input.setBackground(DrawableLoader.getDrawable(activity.getResources(), R.drawable.background_layout_white_border, null));
        input.setSingleLine(false);
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setGravity(Gravity.START | Gravity.TOP);
        input.setLines(5);
        input.setMaxLines(5);
        input.setPadding(ContextUtils.dpToPx(12), ContextUtils.dpToPx(12), ContextUtils.dpToPx(12), ContextUtils.dpToPx(12));
        input.setVerticalScrollBarEnabled(true);
        input.setMovementMethod(ScrollingMovementMethod.getInstance());
        input.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        input.setLayoutParams(params);

        container.addView(input);
        builder.setView(container);
        builder.setPositiveButton(buttonYes, (dialogInterface, which) -> {
            String comment = input.getText().toString();
            if (useTracker) {
                tracker.saveComment(comment, DateUtils.formatUtc(Calendar.getInstance().getTime()));
            } else {
                tracker.saveAnswers(comment, current, sessions);
            }

            dialogInterface.dismiss();
        });
        builder.setNegativeButton(SessionStore.getText("CANCEL"), (dialogInterface, which) -> dialogInterface.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        applyAccentColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /**
     * Receives the non-empty text and the switch state from showTextInputDialog.
     */
    public interface TextResultListener {
        void onTextResult(String text, boolean checked);
    }

    /**
     * Receives the value of the NamedValue the user tapped.
     */
    public interface ObjectListener {
        void onObjectResult(Object object);
    }

    /**
     * Bundles carry "text" from showPinVerifyDialog or "retry_pin" from showPinDialog; the
     * forgotten-PIN path passes null.
     */
    public interface BundleListener {
        void onBundleResult(Bundle bundle);
    }

    /**
     * value is the parsed code; first and second come back unchanged from show2faDialog.
     */
    public interface VerifyListener {
        void onVerified(int value, String first, String second);
    }

    /**
     * Receives the document with the address and message as typed.
     */
    public interface DocumentSendListener {
        void onSend(Document document, String email, String message);
    }

    /**
     * Receives the profile with the address and message as typed.
     */
    public interface DocumentProfileSendListener {
        void onSend(DocumentProfile profile, String email, String message);
    }

    /**
     * Receives the text of the item tapped in showOverlayPopup.
     */
    public interface SelectListener {
        void onSelected(String text);
    }

    /**
     * onConfirm runs for the action button; onDismiss runs for every close of the popup.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onDismiss();
    }
}
