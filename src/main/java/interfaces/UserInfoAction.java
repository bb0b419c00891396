package interfaces;

/**
 * A wall item that an action can point at: its id, its event and event date, and its category type.
 */
public interface UserInfoAction {

    String getId();

    int getEventId();

    int getIdEventDate();

    int getCategoryType();
}
