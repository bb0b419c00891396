package legendusecases

import worklegendmodel.EdgeDto

/** Replaces the stored work calendar legend entries with [list]. */
interface ItemRepository {
    suspend operator fun invoke(list: List<EdgeDto>)
}
