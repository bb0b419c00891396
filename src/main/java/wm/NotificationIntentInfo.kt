package wm

/**
 * What a notification's tap opens: the same values that a push notification's content intent
 * carries (see FcmMessageListenerService.createContentIntent), read by the launcher on start.
 */
data class NotificationIntentInfo(
    val identifier: String?,
    val type: String,
    val userId: String?,
    val clientId: String?,
    val isEvent: Int,
    val category: String?,
    val option: String?,
)
