/*
 * Builds one row in code: the main image on the left and a vertical column of texts filling the
 * rest. bind takes a Data and sets every part, hiding an image or text that is null or empty so
 * the column closes up. Each optional part's visibility is set on every bind, so one row can be
 * bound again with other data. Data is an immutable holder; the row reads only its display values.
 */
package items;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One row of the "what's up" list: its image, title, group (image and name), subtitle, and for
 * processes their progress and finish date.
 */
public class WhatsupItem extends LinearLayout {

    /** What a row shows, and the object (post, survey, process, legal text) a tap on it opens. */
    public static class Data {
        private final String image;
        private final String title;
        private final String groupImage;
        private final String groupName;
        private final String subtitle;
        /**
         * Out of 100, the progress bar's maximum. A negative value hides the bar.
         */
        private final double percent;
        private final String finishDate;
        /**
         * Not read by the row; it travels with the data for whoever handles the tap.
         */
        private final Object identifier;

        /** percent is -1 and finishDate "" for rows that are not processes. */
        public Data(String image, String title, String groupImage, String groupName, String subtitle,
                    double percent, String finishDate, Object identifier) {
            this.image = image;
            this.title = title;
            this.groupImage = groupImage;
            this.groupName = groupName;
            this.subtitle = subtitle;
            this.percent = percent;
            this.finishDate = finishDate;
            this.identifier = identifier;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getGroupImage() {
            return groupImage;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public double getPercent() {
            return percent;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public Object getIdentifier() {
            return identifier;
        }
    }

    private final ImageView image;
    private final TextView title;
    private final ImageView groupImage;
    private final TextView groupName;
    private final TextView subtitle;
    private final ProgressBar progress;
    private final TextView finishDate;

    public WhatsupItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels. The main image is 48 dp square and the group icon 16 dp.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        addView(image, new LayoutParams(padding * 6, padding * 6));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        title = new TextView(context);
        texts.addView(title);
        LinearLayout group = new LinearLayout(context);
        group.setGravity(Gravity.CENTER_VERTICAL);
        groupImage = new ImageView(context);
        group.addView(groupImage, new LayoutParams(padding * 2, padding * 2));
        groupName = new TextView(context);
        group.addView(groupName);
        texts.addView(group);
        subtitle = new TextView(context);
        texts.addView(subtitle);
        // The horizontal style gives a bar that shows a value; a ProgressBar created without it is
        // an indeterminate spinner.
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        texts.addView(progress);
        finishDate = new TextView(context);
        texts.addView(finishDate);
        // Zero width with weight 1 gives the text column whatever width the image leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void bind(Data data) {
        // The title is set without a visibility check, so it stays in place even when empty.
        title.setText(data.getTitle());
        showImage(image, data.getImage());
        showImage(groupImage, data.getGroupImage());
        showText(groupName, data.getGroupName());
        showText(subtitle, data.getSubtitle());
        // The -1 of a non-process row hides the bar; 0 still shows an empty bar.
        progress.setVisibility(data.getPercent() >= 0 ? View.VISIBLE : View.GONE);
        // Clamped so a negative value never reaches setProgress; the cast truncates. For example,
        // -1 gives 0 and 62.7 gives 62.
        progress.setProgress((int) Math.max(data.getPercent(), 0));
        // The "" of a non-process row hides the finish date.
        showText(finishDate, data.getFinishDate());
    }

    private static void showText(TextView view, String text) {
        // The text is set even when hidden, so a rebound row never keeps the previous text.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    private static void showImage(ImageView view, String url) {
        // No load is started for an empty url; the view is only hidden.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Glide.with(view.getContext()).load(url).into(view);
        }
    }
}
