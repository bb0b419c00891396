package oy

/** The wall-clock time in milliseconds. */
interface GetCurrentTime {
    suspend operator fun invoke(): Long
}

/** Whether this is a debug run. */
interface GetIsDebug {
    suspend operator fun invoke(): Boolean
}

typealias CurrentTimeProvider = GetCurrentTime
typealias DebugChecker = GetIsDebug
