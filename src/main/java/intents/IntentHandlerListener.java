package intents;

/**
 * The screen that IntentHandler hands the launching extras to.
 */
public interface IntentHandlerListener {

    /** Opens the target of a notification: its type, the area id and the group type. */
    void submitForm(String type, String identifier, String groupType);

    /** The notification belongs to another stored account (user id, company id). */
    void showLegalTerms(String userId, String companyId);
}
