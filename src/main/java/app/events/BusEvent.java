/*
 * Kinds of events that the event bus passes to every registered listener.
 */
package app.events;

public enum BusEvent {
    LOGIN_FINISH,
    CHECK_WHATSUP,
    CHECK_SUGGEST_REGISTER,
    SUGGEST_REGISTER_CLOSED,
    LEAVE_MEETING_ROOM,
    NOTIFICATION_CHAT_REPLY,
    NOTIFICATION_MEETING_ROOM_INVITATION,
    AWARD_VOTING
}
