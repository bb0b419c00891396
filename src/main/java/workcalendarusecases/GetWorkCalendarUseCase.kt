package workcalendarusecases

import kotlinx.coroutines.flow.Flow
import workcalendarmodel.CropStateModel

/** The cached work calendar of [user] for [month] and [year]; null while none is stored. */
interface GetWorkCalendarUseCase {
    operator fun invoke(user: String, month: Int, year: Int): Flow<CropStateModel?>
}
