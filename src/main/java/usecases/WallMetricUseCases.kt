/*
 * Gives wallmetricusecase.AddWallMetric and metrics.SendIxbeNo names in package usecases.
 */
package usecases

typealias AddWallMetric = wallmetricusecase.AddWallMetric
typealias SendWallMetrics = metrics.SendIxbeNo
