package com.melnenix.core.common.logger

import common.Logger

import org.koin.core.annotation.Single

import app.logging.a_2

/**
 * Every level goes through executeTimber, so tag handling stays in one place.
 */
@Single
class TimberLogger: Logger {
    private fun executeTimber(
        tag: String?,
        content: (a_2.a_3) -> Unit
    ) {
        val timber = a_2.a
        // The tag is set before content runs so it applies to the next message. A null tag leaves
        // it unset.
        tag?.let { timber.i(it) }
        content(timber)
    }

    override fun warn(tag: String?, msg: String) {
        executeTimber(tag) { it.g(msg) }
    }

    override fun warn(tag: String?, e: Throwable?) {
        executeTimber(tag) { it.h(e) }
    }

    override fun info(tag: String?, msg: String) {
        executeTimber(tag) {
            it.e(msg)
        }
    }

    override fun debug(tag: String?, msg: String) {
        executeTimber(tag) {
            it.a(msg)
        }
    }

    override fun error(tag: String?, msg: String?, e: Throwable?) {
        executeTimber(tag) {
            it.b(msg, e)
        }
    }
}
