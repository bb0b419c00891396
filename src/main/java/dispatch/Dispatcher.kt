/*
 * Makes logging.LogDispatcher usable as Dispatcher within the dispatch package.
 */
package dispatch

typealias Dispatcher = logging.LogDispatcher
