package app.io.streams

/** Returns a sink that writes nowhere. */
fun blackholeSink(): Sink = BlackholeSink()

/** Returns a buffered sink that writes to `this`. */
fun Sink.buffered(): BufferedSink = BufferedSinkImpl(this)


/** Returns a buffered source that reads from `this`. */
fun Source.buffered(): BufferedSource = BufferedSourceImpl(this)
