/*
 * Gives oy.GetCurrentTime a second name, CurrentTimeProvider, within package time.
 */
package time

typealias CurrentTimeProvider = oy.GetCurrentTime
