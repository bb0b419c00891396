/*
 * Feeds question options into a RecyclerView. Each row shows optional text, an optional image
 * loaded with Glide, and a drag handle when reordering is allowed. ReorderCallback drives
 * reordering through the listener methods: selecting a row highlights it and reports an answer,
 * moving swaps entries in options, and releasing restores the row colour. Pressing a handle asks
 * dragStarter to begin the drag. getOptions exposes the current order, which the owning view reads
 * as the answer.
 */
package survey.question;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.Target;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.GlideException;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.QuestionOption;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.Collections;

import app.binding.OptionItemBinding;

public class OptionsAdapter extends RecyclerView.Adapter implements ReorderCallback.ReorderListener {

  private Context context;
  private QuestionListener callback;
  private boolean reorderable;
  /**
   * Starts as whatever question.getOptions() returns and is replaced by setData. Moves swap
   * entries inside this list.
   */
  private ArrayList options;
  private Question question;
  private DragStartListener dragStarter;

  public OptionsAdapter(Context context, QuestionListener callback, Question question, boolean reorderable, DragStartListener dragStarter) {
    this.context = context;
    this.callback = callback;
    this.question = question;
    this.options = question.getOptions();
    this.reorderable = reorderable;
    this.dragStarter = dragStarter;
  }

  @Override
  public void onItemMoved(OptionViewHolder holder, int fromPosition, int toPosition) {
    // Alpha 75 out of 255 gives a translucent accent highlight while the row moves.
    holder.getItemRoot().setBackgroundColor(ColorUtils.setAlphaComponent(CommonUtils.accentColor, 75));
    // Adjacent swaps carry the item to its target and shift the others by one. Moving index 1 to 3
    // in [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B], which matches notifyItemMoved.
    if (fromPosition < toPosition) {
      for (int i = fromPosition; i < toPosition; i++) {
        Collections.swap(options, i, i + 1);
      }
    } else {
      for (int i = fromPosition; i > toPosition; i--) {
        Collections.swap(options, i, i - 1);
      }
    }

    this.notifyItemMoved(fromPosition, toPosition);
  }

  @Override
  public void onItemSelected(OptionViewHolder holder) {
    holder.getItemRoot().setBackgroundColor(ColorUtils.setAlphaComponent(CommonUtils.accentColor, 75));
    // Picking up a row already counts as answering, with code 0.
    callback.onQuestionAnswered(question, 0);
  }

  @Override
  public void onItemReleased(OptionViewHolder holder) {
    holder.getItemRoot().setBackgroundColor(ContextCompat.getColor(holder.getItemRoot().getContext(), R.color.white_100));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    QuestionOption option = (QuestionOption)options.get(position);
    final OptionViewHolder optionHolder = (OptionViewHolder)holder;
    String imageUrl = option.getImage();
    String optionText = option.getText();
    // Missing text uses GONE and frees the space, while a missing image below uses INVISIBLE and
    // keeps it.
    if (TextUtils.isEmpty(optionText)){
      optionHolder.text.setVisibility(View.GONE);
    } else {
      optionHolder.text.setVisibility(View.VISIBLE);
      optionHolder.text.setText(optionText);
    }

    if (TextUtils.isEmpty(imageUrl)) {
      optionHolder.image.setVisibility(View.INVISIBLE);
    } else {
      optionHolder.image.setVisibility(View.VISIBLE);
      if (context != null) {
        // Takes the text after the last dot in lower case, so "photo.GIF" gives "gif". A URL
        // without a dot yields the whole string.
        String ext = imageUrl.substring(imageUrl.lastIndexOf(".") + 1).toLowerCase();
        if (ext.equals("gif")) {
          // GIFs load from their own URL into a drawable target. Other images load from a URL
          // built for an "800x450" size.
          DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(optionHolder.image);
          GlideUtils.getRequestManager(context.getApplicationContext())
                  .load(imageUrl)
                  .apply(new RequestOptions()
                          .placeholder(R.drawable.image_placeholder))
                  .into(imageViewTarget);
        } else {
          GlideUtils.getRequestManager(context.getApplicationContext())
                  .load(ImageUrlUtils.buildImageUrl(imageUrl, "800x450"))
                  .apply(new RequestOptions()
                          .placeholder(R.drawable.image_placeholder))
                  .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                      // Returning false lets Glide handle the failure and success cases as usual.
                      return false;
                    }

                    // Once loaded, the image is resized to a 16:9 box as wide as its parent.
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                      // The parent's width is read after the image arrives. With no parent the
                      // size is left unchanged.
                      View parent = (View) optionHolder.image.getParent();
                      if (parent != null){
                        optionHolder.image.setLayoutParams(new LinearLayout.LayoutParams(parent.getWidth(), CommonUtils.scaleProportion(parent.getWidth(), 16, 9)));
                      }
                      return false;
                    }
                  })
                  .into(optionHolder.image);
        }
      }
      // The row's image view is tagged with its source URL.
      optionHolder.image.setTag(imageUrl);
    }

    if (reorderable) {
      optionHolder.dragHandle.setVisibility(View.VISIBLE);
      optionHolder.dragHandle.setColorFilter(ContextCompat.getColor(optionHolder.dragHandle.getContext(), R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
      optionHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // A drag begins when a finger goes down on the handle. Returning false lets the touch
          // carry on to other handlers.
          if (event.getAction() ==
                  MotionEvent.ACTION_DOWN) {
            dragStarter.onStartDrag(holder);
          }

          return false;
        }
      });
    } else {
      optionHolder.dragHandle.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    // Throws NullPointerException while options is null.
    return options.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated against the parent but not attached, because RecyclerView adds it
    // itself.
    OptionItemBinding binding = OptionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new OptionViewHolder(binding);
  }

  /**
   * Replaces the list and redraws every row.
   */
  public void setData(ArrayList options) {
    this.options = options;
    this.notifyDataSetChanged();
  }

  /**
   * Returns the adapter's own list, so reorders made later show through it.
   */
  public ArrayList getOptions() {
    return options;
  }

  /**
   * Caches one row's views so they are looked up only once.
   */
  public static class OptionViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView text;
    ImageView dragHandle;
    private final View rootView;

    public OptionViewHolder(OptionItemBinding binding) {
      super(binding.getRoot());
      this.rootView = binding.getRoot();
      this.image = binding.optionImage;
      this.text = binding.optionText;
      this.dragHandle = binding.dragHandle;
    }

    public View getItemRoot() {
      return this.rootView;
    }
  }
}
