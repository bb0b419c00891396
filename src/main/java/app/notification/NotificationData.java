/*
 * Immutable holder for the five string fields of one notification. The factories read it to fill
 * intent extras, and IntentRouter parses its type. Any field may be null, and the getters return
 * the stored values unchanged, except getCategoryId.
 */
package app.notification;

public class NotificationData {
    private final String identifier;
    private final String type;
    private final String clientId;
    private final String categoryId;
    private final String option;

    public NotificationData(String identifier, String type,
                            String clientId, String categoryId,
                            String option) {
        this.identifier = identifier;
        this.type = type;
        this.clientId = clientId;
        this.categoryId = categoryId;
        this.option = option;

    }

    // Strips any query part after '?'
    public String getCategoryId() {
        String currentId = categoryId;
        if (currentId != null && currentId.contains("?"))
            currentId = currentId.split("\\?")[0];

        return currentId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getOption() {
        return option;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }
}
