/*
 * Lets package iq refer to repository.DeeplogRepository by its short name.
 */
package iq

typealias DeeplogRepository = repository.DeeplogRepository
