package calendar4

import java.time.YearMonth

/** One-shot effects of the calendar: the month to show next or before, or a day's legend to show. */
sealed class ProfileEffect {
    data class SaveImage(val value: YearMonth) : ProfileEffect()
    data class RetryLoad(val value: YearMonth) : ProfileEffect()
    data class NavigateRequest(val value: String) : ProfileEffect()
}
