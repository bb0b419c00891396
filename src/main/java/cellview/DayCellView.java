package cellview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** One cell of a month grid; a cell factory builds what it shows. */
public class DayCellView extends FrameLayout {

    public DayCellView(Context context) {
        super(context);
    }

    public void setContent(View content) {
        removeAllViews();
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
