package metrics

/** Sends the stored wall visualisations once there are enough of them (the counter's number, when [useCounter]). */
interface SendIxbeNo {
    suspend operator fun invoke(useCounter: Boolean)
}
