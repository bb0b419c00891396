/*
 * Renders one QuestionOption as a row with optional text, an optional image and a check mark
 * tinted in the accent colour. The constructor builds the row through setUp. GIF images load as
 * they are, and other images load through a sized URL and are then resized to a 16:9 box. Callers
 * drive selection with setChecked, read the option's correctness and score, and tint the row
 * background by status with setOptionBackground.
 */
package survey.question;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.QuestionOption;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import app.binding.OptionViewBinding;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class OptionView extends RelativeLayout {

    /**
     * Filled in setUp; the other methods read its views, so setUp must run first, as the
     * constructor ensures.
     */
    private OptionViewHolder holder;

    /**
     * Selection state; only setChecked changes it, and the check mark's visibility follows it.
     */
    private boolean checked = false;

    private final QuestionOption option;

    public OptionView(Context context, QuestionOption option) {
        super(context);
        this.option = option;
        setUp();
    }

    /**
     * Keeps direct references to the inflated views for later updates.
     */
    public static class OptionViewHolder {
        ImageView checkView;
        ImageView imageView;
        TextView textView;
        RelativeLayout root;

        public OptionViewHolder(OptionViewBinding binding) {
            this.imageView = binding.optionImage;
            this.textView = binding.optionText;
            this.checkView = binding.checkImage;
            this.root = binding.getRoot();
        }
    }


    public void setUp() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout.
        final OptionViewBinding binding = OptionViewBinding.inflate(inflater, this, true);
        holder = new OptionViewHolder(binding);
        holder.checkView.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        // INVISIBLE rather than GONE keeps the check mark's space, so checking an option does not
        // shift the row.
        holder.checkView.setVisibility(INVISIBLE);

        String image = option.getImage();
        String text = option.getText();

        if (TextUtils.isEmpty(text)) {
            // With no text the label is GONE and takes no space.
            holder.textView.setVisibility(GONE);
        } else {
            holder.textView.setText(text);
        }

        if (TextUtils.isEmpty(image)) {
            // With no image the image view is INVISIBLE, so its space is kept.
            holder.imageView.setVisibility(INVISIBLE);
        } else {
            if (getContext() != null) {
                // Takes the text after the last dot: "banner.GIF" gives "GIF", which is lowercased
                // to "gif". With no dot, lastIndexOf is -1 and the whole string is compared.
                String imageExtension = image.substring( image.lastIndexOf(".") + 1);

                // GIFs go straight to a DrawableImageViewTarget from the raw image string,
                // bypassing the sized URL and the resize listener.
                if (imageExtension.toLowerCase().equals("gif")) {
                    ImageView targetImage = holder.imageView;
                    final DrawableImageViewTarget target = new DrawableImageViewTarget(targetImage);
                    GlideUtils.getRequestManager(getContext().getApplicationContext()).load(image).into(target);
                } else {
                    // Other images are requested through a URL built with the size 800x450.
                    String url = ImageUrlUtils.buildImageUrl(image, "800x450");

                    GlideUtils.getRequestManager(getContext().getApplicationContext())
                            .load(url)
                            .listener(new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                                 boolean isFirstResource) {
                                    return adjustImageSize((Drawable) resource, model, target, dataSource, isFirstResource);
                                }
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                    // Returning false lets Glide handle the failure as usual, such
                                    // as showing an error drawable if one is set.
                                    return false;
                                }

                                // Resizes the image to a 16:9 box as wide as its parent
                                public boolean adjustImageSize(Drawable resource, Object model,
                                                               Target target, DataSource dataSource,
                                                               boolean isFirstResource) {
                                    // Sized from the parent's current width; with no parent the
                                    // layout params stay unchanged.
                                    View parent = (View) holder.imageView.getParent();
                                    if (parent != null) {
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(parent.getWidth(), CommonUtils.scaleProportion(parent.getWidth(), 16, 9));
                                        holder.imageView.setLayoutParams(layoutParams);
                                    }
                                    // Returning false lets Glide still put the drawable into the
                                    // image view.
                                    return false;
                                }
                            })
                            .into(holder.imageView);
                }
            }
            // The raw image string is stored as the view's tag for GIF and non-GIF images alike.
            holder.imageView.setTag(image);
        }

    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCorrectOption() {
        return option.isCorrect();
    }

    public String getScore() {
        return option.getScore();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if(checked) {
            holder.checkView.setVisibility(VISIBLE);
        } else {
            holder.checkView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Status 1 tints the background with the danger colour and 2 with the success colour, both at
     * 0.3 alpha; any other value gives opaque white. If the drawable loads as null, the background
     * is left as it is.
     */
    public void setOptionBackground(int status){
        Drawable mDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.background_layout_white, null);
        if(mDrawable != null){
            if(status == 1){
                mDrawable.setColorFilter(CommonUtils.withAlpha(getResources().getColor(R.color.danger_dark_base), 0.3f), PorterDuff.Mode.SRC_ATOP);
            } else if( status == 2){
                mDrawable.setColorFilter(CommonUtils.withAlpha(getResources().getColor(R.color.success_base), 0.3f), PorterDuff.Mode.SRC_ATOP);
            } else {
                mDrawable.setColorFilter(CommonUtils.withAlpha(getResources().getColor(R.color.white_100), 1.0f), PorterDuff.Mode.SRC_ATOP);
            }
            holder.root.setBackground(mDrawable);
        }
    }
}
