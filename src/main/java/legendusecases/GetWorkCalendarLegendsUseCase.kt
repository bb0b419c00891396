package legendusecases

import kotlinx.coroutines.flow.Flow
import worklegendmodel.EdgeDto

/** The stored work calendar legend entries. */
interface GetWorkCalendarLegendsUseCase {
    suspend operator fun invoke(): Flow<List<EdgeDto>>
}
