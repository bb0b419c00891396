/*
 * Makes WallMetricRepository in this package the very same type as
 * repository.WallMetricRepository, not a new one.
 */
package mo

typealias WallMetricRepository = repository.WallMetricRepository
