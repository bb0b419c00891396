package result

import logging.Logger2

/** Every result of a metrics or log upload passes here: failures are written to the log, the result is handed back. */
object MetricsResultWrapper {
    fun <T> wrap(result: Result<T>): Result<T> {
        if (result is Result.Error) Logger2.error(tag = "Metrics", message = result.error.toString())
        return result
    }
}
