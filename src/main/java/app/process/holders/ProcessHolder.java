/*
 * Draws one process row in a RecyclerView: the category path, an optional image, the title with
 * its description, a progress bar, a date chip and a start button. Both bind entry points fill the
 * same views through private helpers driven by a status code. Status 0 shows progress, 1 shows the
 * BEGIN button and the duration, and 2 shows completion. Because holders are recycled, the helpers
 * reset visibility and listeners in each branch instead of relying on what an earlier bind left
 * behind.
 */
package app.process.holders;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProcessBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.CustomTagHandler;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Localizer;

import java.util.ArrayList;

public class ProcessHolder extends RecyclerView.ViewHolder {

    private final ProcessBinding binding;

    public ProcessHolder(ProcessBinding processBinding) {
        super(processBinding.getRoot());
        this.binding = processBinding;
    }

    /**
     * Non-clickable form. Status comes only from whether a completion date exists, so 1 never
     * occurs here and the button stays hidden with no listener. Margins on the shared layout
     * params are forced to zero, and the title is black at 1.2 times size.
     */
    public void bind(Process item) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        bindCategory(item, false);
        bindImage(item.getImage(), false);
        bindTitle(item.getName(), item.getDescription(), ContextCompat.getColor(binding.getRoot().getContext(), R.color.black_100), 1.2f);
        int status = TextUtils.isEmpty(item.getCompletedDate()) ? 0 : 2; // 0: shows progress, 2: completed
        bindProgress(item.getPercent(), status);
        bindDate(item, status);
        bindButton(status, null);
    }

    /**
     * Clickable form. The caller supplies the status, so 1 is possible. The button's click tags
     * the view with the item before calling the listener, so the listener can read it back with
     * getTag. The image is always loaded in low resolution here.
     */
    public void bindClickable(Process item, int status, View.OnClickListener listener, boolean lowResImageLoading){
        bindCategory(item, lowResImageLoading);
        bindImage(item.getImage(), true);
        bindTitle(item.getName(), item.getDescription(), CommonUtils.accentColor, 1f);
        bindProgress(item.getPercent(), status);
        bindDate(item, status);
        bindButton(status, v -> {
            v.setTag(item);
            listener.onClick(v);
        });
    }

    /**
     * Only status 1 shows the button, with the accent color and the localized "BEGIN" text. Other
     * statuses hide it and clear its listener, so a recycled row cannot fire a stale one.
     */
    private void bindButton(int status, View.OnClickListener clickListener) {
        if (status == 1){
            binding.button.setVisibility(View.VISIBLE);
            ((ButtonView) binding.button).setColorButton(CommonUtils.accentColor);
            ((ButtonView) binding.button).setText(Localizer.getText("BEGIN"));
            ((ButtonView) binding.button).setClickListener(clickListener);
        }else {
            binding.button.setVisibility(View.GONE);
            ((ButtonView) binding.button).setClickListener(null);
        }
    }

    private void bindCategory(Process item, boolean lowResImageLoading) {
        // color categoría en negro
        SpannableString spannableString = new SpannableString(item.getCategoryType() + " / " +item.getSubcategoryType());
        // Only the first getCategoryType().length() characters are colored. For "Home / Kitchen"
        // that is the 4 characters of "Home", and the " / subcategory" part keeps the view's
        // default color.
        spannableString.setSpan(new ForegroundColorSpan(binding.getRoot().getContext().getResources().getColor(R.color.black_100)), 0, item.getCategoryType().length(), 0);
        ((GroupStory) binding.category).bindSpannableStory(spannableString, "", 1);
    }

    private void bindImage(String image, boolean lowResImageLoading) {
        if (TextUtils.isEmpty(image)) {
            binding.image.setVisibility(View.GONE);
        }else {
            binding.image.setVisibility(View.VISIBLE);
            // showImages takes a list, so the single image is wrapped in a one-element list.
            ArrayList<String> images = new ArrayList<>();
            images.add(image);
            ((MediaPost) binding.image).showImages(images, lowResImageLoading);
        }
    }

    private void bindProgress(double progress, int status) {
        if (status == 0) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.progress.setMax(100);
            // Percent is a fraction of one: 0.45 becomes 45 out of 100. The cast truncates, so
            // 0.999 gives 99.
            binding.progress.setProgress((int) (progress * 100));
            Drawable progressDrawable = binding.progress.getProgressDrawable();
            ((LayerDrawable) progressDrawable).getDrawable(1).setColorFilter(binding.progress.getContext().getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_IN);
        }else {
            binding.progress.setVisibility(View.GONE);
        }
    }

    private void bindTitle(String title, String desc, int color, float size) {
        // Joins title and description with two HTML line breaks; the result is then parsed as HTML
        // with CustomTagHandler.
        String text = !TextUtils.isEmpty(desc) ? title + "<br/><br/>" + desc : title;
        SpannableString spannableString = new SpannableString(Html.fromHtml(text, null, new CustomTagHandler()));
        // HTML parsing can shorten the text, so the span end is capped. A title "A &amp; B" with
        // no description is 9 characters raw but renders as "A & B", which is 5, so the span
        // covers min(9, 5) = 5.
        int titleEnd = Math.min(title.length(), spannableString.length());
        spannableString.setSpan(new ForegroundColorSpan(color), 0, titleEnd, 0);
        spannableString.setSpan(new RelativeSizeSpan(size), 0, titleEnd, 0);
        binding.title.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Status 0 shows "ends on" only when there is a finish date. Status 1 always shows the
     * duration. Any other status shows the finished date only when there is a completion date.
     */
    private void bindDate(Process item, int status) {
        if (status == 0){
            if (!TextUtils.isEmpty(item.getFinishDate())){
                binding.date.setVisibility(View.VISIBLE);
                bindEndsOn(item);
            }else {
                binding.date.setVisibility(View.GONE);
            }
        }else if (status == 1){
            binding.date.setVisibility(View.VISIBLE);
            bindDuration(item);
        }else {
            if (!TextUtils.isEmpty(item.getCompletedDate())){
                binding.date.setVisibility(View.VISIBLE);
                bindFinishedDate(item);
            }else {
                binding.date.setVisibility(View.GONE);
            }
        }
    }

    private void bindFinishedDate(Process item) {
        String date = (Localizer.getText("FINISHED_ON") + " " + DateUtils.reformatDate(item.getCompletedDate(), "dd/MM/yyyy")).toUpperCase();
        binding.date.setGravity(Gravity.CENTER);
        binding.date.setMinHeight(ContextUtils.dpToPx(30));
        binding.date.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white_100));
        binding.date.setText(date);
        // Bold is built on the current typeface; bindDuration and bindEndsOn reset it through
        // Typeface.create, so a recycled chip loses the bold.
        binding.date.setTypeface(binding.date.getTypeface(), Typeface.BOLD);
        binding.date.getBackground().setColorFilter(binding.getRoot().getContext().getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_ATOP);
    }

    private void bindDuration(Process item) {
        // duración con el texto en gris y sin chipita de color
        String duration = Localizer.getText("DURATION") + ": " + item.getDuration() + " " + Localizer.getText("DAY_DAYS");
        binding.date.setGravity(Gravity.NO_GRAVITY);
        binding.date.setMinHeight(0);
        binding.date.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.neutral_tertiary));
        binding.date.setText(duration);
        binding.date.setTypeface(Typeface.create(binding.date.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        binding.date.getBackground().setColorFilter(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
    }

    private void bindEndsOn(Process item) {
        // pendiente con la chipa blanca y el texto en gris
        String endsOn = Localizer.getText("ENDS_ON") + " " + DateUtils.reformatDate(item.getFinishDate(), "dd/MM/yyyy");
        binding.date.setGravity(Gravity.NO_GRAVITY);
        binding.date.setMinHeight(0);
        binding.date.setText(endsOn);
        binding.date.setTypeface(Typeface.create(binding.date.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

        int textColor = binding.getRoot().getContext().getResources().getColor(R.color.neutral_tertiary);
        // A finish date of today or earlier switches the text to the danger color; later dates
        // keep the grey.
        if (DateUtils.isBeforeTodayString(item.getFinishDate()) || DateUtils.isSameDayAsTodayString(item.getFinishDate())) {
            textColor = binding.getRoot().getContext().getResources().getColor(R.color.danger_dark_base);
        }
        binding.date.setTextColor(textColor);
        binding.date.getBackground().setColorFilter(ContextCompat.getColor(binding.date.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
    }
}
