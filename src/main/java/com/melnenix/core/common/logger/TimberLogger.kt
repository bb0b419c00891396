/*
 * Implements the app's Logger interface over Timber, routing each level through one helper that
 * applies an optional tag before logging.
 */
package com.melnenix.core.common.logger

import common.Logger

import org.koin.core.annotation.Single

import timber.log.Timber

@Single
class TimberLogger: Logger {
    /**
     * Timber's tag applies only to the next log call, so it is set right before content runs; a
     * null tag sets none.
     */
    private fun executeTimber(
        tag: String?,
        content: (Timber.Tree) -> Unit
    ) {
        val timber = Timber.Forest
        tag?.let { timber.tag(it) }
        content(timber)
    }

    override fun warn(tag: String?, msg: String) {
        executeTimber(tag) { it.w(msg) }
    }

    override fun warn(tag: String?, e: Throwable?) {
        executeTimber(tag) { it.w(e) }
    }

    override fun info(tag: String?, msg: String) {
        executeTimber(tag) {
            it.i(msg)
        }
    }

    override fun debug(tag: String?, msg: String) {
        executeTimber(tag) {
            it.d(msg)
        }
    }

    override fun error(tag: String?, msg: String?, e: Throwable?) {
        executeTimber(tag) {
            it.e(e, msg)
        }
    }
}
