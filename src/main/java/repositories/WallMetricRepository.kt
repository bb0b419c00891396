/*
 * Makes the repository package's WallMetricRepository usable under this package's name as well.
 */
package repositories

typealias WallMetricRepository = repository.WallMetricRepository
