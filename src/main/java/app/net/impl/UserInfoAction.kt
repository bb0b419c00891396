package app.net.impl

import android.content.Context
import app.net.Labeled

/** The FileProvider authority of the app: its package name plus ".provider". */
class UserInfoAction(private val context: Context) : Labeled {
    override fun getLabel(): String = context.packageName + ".provider"
}
