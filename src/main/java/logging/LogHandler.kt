package logging

/** Something that log entries are handed to (LogBridge). */
interface LogHandler
