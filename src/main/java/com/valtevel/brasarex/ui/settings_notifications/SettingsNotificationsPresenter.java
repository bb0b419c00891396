/*
 * Drives a notification-settings screen. The constructor reads the launching Intent, derives
 * whether it shows the general settings (no area id) or one area, sets the title and section
 * state, and registers itself with a repository. The repository reports loading, results and
 * errors back through the listener methods. Loaded settings are kept in a field and handed to the
 * view, the resolve methods check higher levels before saving a change, and every write goes
 * through the repository.
 */
package com.valtevel.brasarex.ui.settings_notifications;

import android.content.Intent;

import com.valtevel.brasarex.beans.NotificationSetting;
import com.valtevel.brasarex.beans.NotificationType;
import com.valtevel.brasarex.dto.response.ResponseNotificationSettings;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.HashMap;
import java.util.List;

import listeners.NotificationSettingsListener;

class SettingsNotificationsPresenter implements NotificationSettingsPresenter, NotificationSettingsListener {

    /**
     * True when no "area_id" extra was read, including when the Intent itself is null; fixed for
     * the presenter's lifetime.
     */
    private final boolean isGeneralSettings;
    private final SettingsNotificationsView view;
    private final NotificationSettingsRepository interactor;
    private String areaId;
    /**
     * Null until the repository's first onSettingsLoaded call; refreshNotificationState relies on
     * that to decide whether to show loading.
     */
    private ResponseNotificationSettings settings;
    private boolean showDisconnection;
    private boolean originSettings = false;
    boolean fromGeneralNotification = false;

    public SettingsNotificationsPresenter(final SettingsNotificationsView view, final Intent intent) {
        this.view = view;
        interactor = new NotificationSettingsRepositoryImpl(view.getContext());
        // Must come before any fetch so the repository's callbacks reach this presenter.
        interactor.attachPresenter(this);

        // Has to run before isGeneralSettings is assigned, since that flag is derived from the
        // areaId filled in here.
        readIntentExtras(intent);

        isGeneralSettings = areaId == null;

        updateTitle();
        view.updateSectionState(isGeneralSettings, showDisconnection, fromGeneralNotification);
    }

    private void updateTitle() {
        String title;

        // On the general screen the disconnection flag picks between two titles; any area screen
        // uses one fixed title.
        if (isGeneralSettings) {
            title = showDisconnection ? Localizer.getText("DIGITAL_DISCONNECTION") : Localizer.getText("GENERAL_NOTIFICATIONS");
        } else {
            title = Localizer.getText("PUSH_NOTIFICATIONS");
        }

        view.setToolbarTitle(title, originSettings);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * Indexes the setting's types by their type code; if two types share a code, the later one
     * wins. The raw HashMap leaves keys and values untyped.
     */
    private HashMap buildTypeMap(final NotificationSetting setting) {
        HashMap map = new HashMap();
        List<NotificationType> types = setting.getTypes();
        for (NotificationType notificationType : types) {
            map.put(notificationType.getType(), notificationType);
        }

        return map;
    }

    @Override
    public void onSettingsLoaded(final ResponseNotificationSettings settings) {
        this.settings = settings;
        showSettings();
    }

    @Override
    public void startLoading(final String message, final boolean isCancelable) {
        view.showLoading(message);
    }

    @Override
    public void errorService(final HappyException e) {
        view.errorService(e);
    }

    private void showSettings() {
        // The general area is looked up under the empty id, so a null areaId maps to "".
        String idArea = areaId == null ? "" : areaId;
        NotificationSetting setting = settings.findSettingByAreaId(idArea);
        // If no setting matches, nothing is shown and the view keeps its previous state.
        if (setting != null) {
            NotificationType generalOption = setting.getGeneralOption();

            HashMap notificationTypeToCompare = new HashMap();
            boolean isEnableGeneralNotification = true;
            // don't make the comparison if it is the general area
            if (!isGeneralSettings) {
                NotificationSetting settingToCompare = settings.findSettingByAreaId("");
                if (settingToCompare != null) {
                    notificationTypeToCompare = buildTypeMap(settingToCompare);
                    // An area screen also needs the general setting: its type map lets the view
                    // compare per-type values, and a general option with disabled 0 marks general
                    // notifications as enabled. On the general screen the map stays empty and the
                    // flag stays true.
                    isEnableGeneralNotification = settingToCompare.getGeneralOption().getDisabled() == 0;
                }
            }

            view.showNotificationSettings(setting, generalOption, notificationTypeToCompare, isEnableGeneralNotification, isGeneralSettings, showDisconnection, this);
        }
    }

    private void readIntentExtras(final Intent intent) {
        if (intent != null) {
            areaId = intent.getStringExtra("area_id");
            originSettings = intent.getBooleanExtra("origin_settings", false);
            showDisconnection = intent.getBooleanExtra("show_disconnection", false);
            fromGeneralNotification = intent.getBooleanExtra("is_from_general_notification", false);
        }
    }

    /*
     * Saves the mute change of the given type, unless one of the higher levels is muted;
     * in that case the view asks for confirmation first.
     */
    @Override
    public void resolveMutedNotification(final NotificationType sound, final NotificationType type, final NotificationType area, final NotificationType types) {
        // Type code 0 is handled first: on the general screen it is saved at once; on an area
        // screen only the sound level is checked. Every save here clears mute to 0 and passes
        // types.getDisabled() == 0 as the disabled argument.
        if (areaId == null && types.getType() == 0) {
            saveNotificationType(types, types.getDisabled() == 0, 0, types.getExpirationDate());
            return;
        } else if (areaId != null && types.getType() == 0) {
            if (sound.getMuted() == 0) {
                saveNotificationType(types, types.getDisabled() == 0, 0, types.getExpirationDate());
            } else {
                view.confirmSoundDisabled(sound, types, areaId);
            }
            return;
        }
        // Otherwise the levels are checked in the order sound, type, then area (area only on an
        // area screen), and the view asks about the first one with muted 1. Example: sound muted 0
        // and type muted 1 give confirmSoundDisabled(type, types, areaId).
        if (sound.getMuted() == 1) {
            view.confirmSoundDisabled(sound, types, areaId);
        } else if (type.getMuted() == 1) {
            view.confirmSoundDisabled(type, types, areaId);
        } else if (areaId != null && area.getMuted() == 1) {
            view.confirmSoundDisabled(area, types, areaId);
        } else {
            saveNotificationType(types, types.getDisabled() == 0, 0, types.getExpirationDate());
        }
    }

    /*
     * Enables the given type, unless one of the higher levels is disabled;
     * in that case the view asks for confirmation first.
     */
    @Override
    public void resolveDisabledNotification(final NotificationType sound, final NotificationType type, final NotificationType area, final NotificationType types) {
        // On the general screen a type whose disabled value is 0 is saved at once with disabled
        // true; every other case goes on to the checks below.
        if (areaId == null && types.getDisabled() == 0) {
            saveNotificationType(types, true, types.getMuted(), types.getExpirationDate());
            return;
        } else if (areaId != null && types.getType() == 0) {
            if (sound.getDisabled() == 0) {
                saveNotificationType(types, true, types.getMuted(), types.getExpirationDate());
            } else {
                view.confirmTypeDisabled(sound, types, areaId);
            }
            return;
        }
        // Same order as the mute check, using disabled instead of muted; each save keeps the
        // type's current mute value and expiration.
        if (sound.getDisabled() == 1) {
            view.confirmTypeDisabled(sound, types, areaId);
        } else if (type.getDisabled() == 1) {
            view.confirmTypeDisabled(type, types, areaId);
        } else if (areaId != null && area.getDisabled() == 1) {
            view.confirmTypeDisabled(area, types, areaId);
        } else {
            saveNotificationType(types, true, types.getMuted(), types.getExpirationDate());
        }
    }

    @Override
    public void refreshNotificationState() {
        // Shows the loading indicator only for the first fetch, before any settings have arrived.
        boolean showLoading = settings == null;
        interactor.fetchSettings(showLoading);
    }

    @Override
    public void saveNotificationType(final NotificationType type, final boolean disabled, final int mute, final String expiration) {
        // Always uses this screen's areaId, unlike updateNotificationType, which takes the area id
        // from its caller.
        interactor.updateType(type, disabled, mute, areaId, expiration);
    }

    @Override
    public void updateNotificationType(final NotificationType type, final boolean disabled, final int isMute, final String areaId, final String expiration) {
        interactor.updateType(type, disabled, isMute, areaId, expiration);
    }

    @Override
    public void updateQuietHours(final String day, final String time) {
        interactor.updateArea(day, time);
    }

    @Override
    public void reloadSettings() {
        // Only the title is refreshed; the settings are not fetched again here.
        updateTitle();
    }

    @Override
    public boolean hasAreaPush() {
        // Reflects the "is_from_general_notification" extra read from the Intent.
        return fromGeneralNotification;
    }
}
