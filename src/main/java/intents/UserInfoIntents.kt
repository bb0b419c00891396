package intents

import android.content.Intent
import android.net.Uri
import user.UserInfoField
import userinfotype.UserInfoType

/** The intents a personal information field opens: a call, an e-mail, or its link. */
object UserInfoIntents {
    /** Dials a phone field and writes to an e-mail field; null for every other kind of field. */
    fun forUserInfo(userInfo: UserInfoField): Intent? = when {
        userInfo.value.isBlank() -> null
        userInfo.type == UserInfoType.USER_INFO_PHONE -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.value.trim()))
        userInfo.type == UserInfoType.USER_INFO_EMAIL -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + userInfo.value.trim()))
        else -> null
    }

    /** Views [link]; null when it names no scheme (no app could open it). */
    fun forLink(link: String): Intent? {
        val uri = Uri.parse(link.trim())
        return if (uri.scheme.isNullOrBlank()) null else Intent(Intent.ACTION_VIEW, uri)
    }
}
