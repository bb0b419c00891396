/*
 * Points models.ServerExperiments at model.ServerExperiments, so both packages share one
 * experiments type.
 */
package models

typealias ServerExperiments = model.ServerExperiments
