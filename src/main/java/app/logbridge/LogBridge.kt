/*
 * A LogHandler that holds a Logger, an optional Dispatcher and a string-to-string map.
 */
package app.logbridge

import dispatch.Dispatcher
import logging.LogHandler
import logging.Logger

class LogBridge(
    private val log: Logger,
    private val channel: Dispatcher?,
    private val staticHandlers: Map<String, String>
) : LogHandler
