package app.net.impl

import android.util.Log
import app.net.ErrorReporter

/** Writes the error to the Android log. */
class DefaultErrorReporter : ErrorReporter {
    override fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
