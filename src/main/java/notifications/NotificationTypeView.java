package notifications;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.utils.SessionStore;

import listeners.NotificationSettingsListener;

/**
 * One notification type of the settings: its name, a switch that turns it on or off and one for
 * its sound. Turning either on goes through the listener's checks of the general, system and area
 * levels bound to the row; turning it off is saved at once.
 */
public class NotificationTypeView extends LinearLayout {

    private final NotificationType notificationType;
    private NotificationSettingsListener listener;
    private NotificationType general;
    private NotificationType system;
    private NotificationType area;
    private SwitchCompat activeSwitch;
    private SwitchCompat soundSwitch;

    public NotificationTypeView(Context context, NotificationType notificationType) {
        super(context);
        this.notificationType = notificationType;
    }

    public void setOnCheckedChanged(NotificationSettingsListener listener) {
        this.listener = listener;
    }

    public void init() {
        setOrientation(VERTICAL);
        TextView name = new TextView(getContext());
        name.setText(notificationType.getName());
        addView(name);

        LinearLayout switches = new LinearLayout(getContext());
        switches.setOrientation(HORIZONTAL);
        switches.setGravity(Gravity.CENTER_VERTICAL);
        activeSwitch = new SwitchCompat(getContext());
        activeSwitch.setText(SessionStore.getText("ENABLED"));
        soundSwitch = new SwitchCompat(getContext());
        soundSwitch.setText(SessionStore.getText("SOUND"));
        switches.addView(activeSwitch);
        switches.addView(soundSwitch);
        addView(switches);
    }

    /**
     * The levels the row's changes are checked against; area may be null when the area has no
     * setting of its own for this type.
     */
    public void bind(NotificationType general, NotificationType system, NotificationType area) {
        this.general = general;
        this.system = system;
        this.area = area != null ? area : notificationType;

        activeSwitch.setOnCheckedChangeListener(null);
        soundSwitch.setOnCheckedChangeListener(null);
        activeSwitch.setChecked(notificationType.getDisabled() == 0);
        soundSwitch.setChecked(notificationType.getMuted() == 0);
        soundSwitch.setEnabled(notificationType.getDisabled() == 0);
        activeSwitch.setOnCheckedChangeListener((button, checked) -> onActiveChanged(checked));
        soundSwitch.setOnCheckedChangeListener((button, checked) -> onSoundChanged(checked));
    }

    private void onActiveChanged(boolean checked) {
        notificationType.setDisabled(checked ? 0 : 1);
        soundSwitch.setEnabled(checked);
        if (listener == null) {
            return;
        }
        if (checked) {
            listener.resolveDisabledNotification(general, system, area, notificationType);
        } else {
            listener.saveNotificationType(notificationType, false, notificationType.getMuted(), notificationType.getExpirationDate());
        }
    }

    private void onSoundChanged(boolean checked) {
        notificationType.setMuted(checked ? 0 : 1);
        if (listener == null) {
            return;
        }
        if (checked) {
            listener.resolveMutedNotification(general, system, area, notificationType);
        } else {
            listener.saveNotificationType(notificationType, notificationType.getDisabled() == 0, 1, notificationType.getExpirationDate());
        }
    }
}
