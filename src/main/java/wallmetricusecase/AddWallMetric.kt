package wallmetricusecase

import wallmetric.WallMetric

/** Stores one wall visualisation under the current group. */
interface AddWallMetric {
    suspend operator fun invoke(wallMetric: WallMetric)
}
