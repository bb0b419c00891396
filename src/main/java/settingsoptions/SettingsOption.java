package settingsoptions;

/**
 * The options of the working hours settings screen that the presenter enables one by one.
 */
public enum SettingsOption {
    NOTIFICATION_SOUND_OPTION,
    REGISTER_REMINDER_OPTION,
    PROGRAMMED_SCHEDULE_OPTION,
    REPORT_INCIDENCE_OPTION,
    SHOW_HELP_OPTION
}
