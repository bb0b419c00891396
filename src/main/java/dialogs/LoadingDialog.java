/*
 * Builds a dialog entirely in code as a centred vertical column: a spinner tinted with the given
 * colour, a hidden white message and a button. The short constructor passes no developer action,
 * so the button stays hidden. The long constructor shows the button and runs the action on each
 * tap. setMessage and onDeveloperModeDisabled only change the text and visibility of views created
 * in the constructor.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The legacy screens' loading dialog: a spinner in the theme colour with an optional message.
 * In developer (ydev) mode it also offers a button that runs the given action, until
 * onDeveloperModeDisabled hides it.
 */
public class LoadingDialog extends Dialog {

    private final TextView message;
    private final Button developerButton;

    public LoadingDialog(Context context, int color) {
        this(context, color, null, null);
    }

    public LoadingDialog(Context context, int color, String developerTitle, Runnable developerAction) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels; for example, a density of 2.0 gives 48 px of padding on each
        // side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(color));
        layout.addView(spinner);

        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.WHITE);
        message.setVisibility(View.GONE);
        layout.addView(message);

        developerButton = new Button(context);
        developerButton.setText(developerTitle);
        // Visibility depends on the action, not the title, so a title given without an action is
        // never shown.
        developerButton.setVisibility(developerAction == null ? View.GONE : View.VISIBLE);
        if (developerAction != null) {
            developerButton.setOnClickListener(v -> developerAction.run());
        }
        layout.addView(developerButton);

        setContentView(layout);
        // Makes the window's own background transparent, so only the column's views are drawn over
        // what lies behind.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** An empty or null message shows the spinner alone. */
    public void setMessage(String text) {
        // The text is set even when it is empty or null; only the visibility decides whether it
        // shows.
        message.setText(text);
        message.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onDeveloperModeDisabled() {
        // Only hides the button; its click listener stays attached.
        developerButton.setVisibility(View.GONE);
    }
}
