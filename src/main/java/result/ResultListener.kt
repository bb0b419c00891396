package result

/** Told how a deeplog action ended (the Java callers hand in a ydev callback). */
typealias ResultListener = ydev.YdevCallback
