/*
 * Lets the model package use short names for wallmetric.WallMetric and models.Metric, which stay
 * those same types.
 */
package model

typealias WallMetric = wallmetric.WallMetric
typealias Metric = models.Metric
