/*
 * Turns a notification into the intent that opens its screen. The constructor fills a table from
 * numeric type to IntentFactory. buildIntent parses the type string, looks up the factory and
 * delegates to it. Each factory reads only the NotificationData fields it needs. The result is
 * null when no factory matches, so callers must handle a null intent.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class IntentRouter {

    // Notification type -> factory building the intent to open
    private final HashMap hashMap = new HashMap();

    /**
     * Keys are autoboxed Integers, so buildIntent's int lookup matches them by value; the keys
     * used are -9, -8, 1 to 22 and 24 to 31, with no 0 and no 23.
     */
    public IntentRouter() {
        final WallCategoryIntentFactory wallCategoryIntentFactory = new WallCategoryIntentFactory();

        hashMap.put(-8, new TabsTicketsIntentFactory());
        hashMap.put(-9, new AddTicketIntentFactory());
        hashMap.put(1, new PostDetailIntentFactory());
        hashMap.put(2, new SurveyIntentFactory());
        hashMap.put(3, new ProfileIntentFactory());
        // Types 4, 5 and 7 share one WallCategoryIntentFactory instance; it keeps no fields, so
        // sharing it is equivalent to making three.
        hashMap.put(4, wallCategoryIntentFactory);
        hashMap.put(5, wallCategoryIntentFactory);
        hashMap.put(6, new ExternalContentIntentFactory());
        hashMap.put(7, wallCategoryIntentFactory);
        hashMap.put(8, new PostDetailEventIntentFactory());
        hashMap.put(9, new WallIntentFactory());
        hashMap.put(10, new DetailTicketIntentFactory());
        hashMap.put(11, new ProfileOptionIntentFactory());
        hashMap.put(12, new VacationsIntentFactory());
        hashMap.put(13, new EvaluationsGroupIntentFactory());
        hashMap.put(14, new EvaluationsListIntentFactory());
        hashMap.put(15, new MainLeftIntentFactory());
        hashMap.put(16, new WorkingHoursIntentFactory());
        hashMap.put(17, new DocumentDetailIntentFactory());
        hashMap.put(18, new DetailTicketOptionIntentFactory());
        hashMap.put(19, new AwardsIntentFactory());
        hashMap.put(20, new EvaluationsReviewIntentFactory());
        // Registering 22 before 21 has no effect, since HashMap lookups do not depend on insertion
        // order.
        hashMap.put(22, new RoomInvitationIntentFactory());
        hashMap.put(21, new RoomChatIntentFactory());
        hashMap.put(24, new WikiIntentFactory());
        hashMap.put(25, new RecordDetailIntentFactory());
        hashMap.put(26, new GrouperYWikiIntentFactory());
        hashMap.put(27, new ProcessDetailIntentFactory());
        hashMap.put(28, new DigitalSignIntentFactory());
        hashMap.put(29, new ExpenseDetailIntentFactory());
        hashMap.put(30, new SettlementDetailIntentFactory());
        hashMap.put(31, new CategoriesIntentFactory());
    }

    /**
     * Trace: type "10" parses to 10 and yields DetailTicketIntentFactory's intent; type "abc"
     * falls back to 0, which has no entry, so the method returns null.
     */
    public Intent buildIntent(NotificationData data, Context context) {
        int typeId;
        try {
            typeId = Integer.parseInt(data.getType());
        } catch (NumberFormatException nfe) {
            // Integer.parseInt also throws NumberFormatException for a null type, so a missing
            // type lands here as 0, just like non-numeric text.
            typeId = 0;
        }

        Intent intent = null;

        if (hashMap.containsKey(typeId)) {
            final IntentFactory intentFactory = (IntentFactory) hashMap.get(typeId);
            if (intentFactory != null)
                intent = intentFactory.createIntent(context, data);
        }

        // Stays null for an unknown type; callers must check before starting an activity.
        return intent;
    }

}
