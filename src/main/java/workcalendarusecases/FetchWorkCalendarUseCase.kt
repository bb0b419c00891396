package workcalendarusecases

import result.Result

/** Fetches [user]'s work calendar of [month] (1-12) and [year] from the server into the local cache. */
interface FetchWorkCalendarUseCase {
    suspend operator fun invoke(user: String, month: Int, year: Int): Result<Unit>
}
