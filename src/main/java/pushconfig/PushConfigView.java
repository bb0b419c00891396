package pushconfig;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.valtevel.brasarex.beans.NotificationType;

/**
 * One notification type's push setting: a switch with the type's name, on while the type is not
 * disabled. Each toggle updates the type and is reported with its mute state (the sound type) and
 * no area.
 */
public class PushConfigView extends LinearLayout {
    private final NotificationType notificationType;
    private final Switch toggle;
    private PushConfigListener listener;

    public PushConfigView(Context context, NotificationType notificationType) {
        super(context);
        this.notificationType = notificationType;
        setOrientation(VERTICAL);
        toggle = new Switch(context);
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCheckedChanged(PushConfigListener listener) {
        this.listener = listener;
    }

    public void load() {
        toggle.setOnCheckedChangeListener(null);
        toggle.setText(notificationType.getName());
        toggle.setChecked(notificationType.getDisabled() == 0);
        toggle.setOnCheckedChangeListener((button, checked) -> {
            notificationType.setDisabled(checked ? 0 : 1);
            if (listener != null) {
                listener.onPushConfigChanged(notificationType, checked, notificationType.getMuted(), "");
            }
        });
    }
}
