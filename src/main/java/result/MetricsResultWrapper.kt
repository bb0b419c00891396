package result

import logging.Logger

/** Every result of a metrics or log upload passes here: failures are written to the log, the result is handed back. */
object MetricsResultWrapper {
    fun <T> wrap(result: Result<T>): Result<T> {
        if (result is Result.Error) Logger.error(tag = "Metrics", message = result.error.toString())
        return result
    }
}
