/*
 * Lets package lo refer to models.Metric by its short name.
 */
package lo

typealias Metric = models.Metric
