package decorations;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valtevel.brasarex.beans.Decoration;
import com.valtevel.brasarex.utils.GlideUtils;

/**
 * Shows the company's splash decoration over the main screen for its configured time (seconds),
 * then hides it. No decoration, or one without a splash image, leaves the view hidden.
 */
public final class DecorationRenderer {

    private DecorationRenderer() {
    }

    public static void apply(ImageView view, Decoration decoration, Context context) {
        if (decoration == null || TextUtils.isEmpty(decoration.getSplashApp())) {
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
            return;
        }
        GlideUtils.getRequestManager(context.getApplicationContext())
                .load(decoration.getSplashApp())
                .into(view);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(() -> view.setVisibility(View.GONE), decoration.getSplashAppDuration() * 1000L);
    }
}
