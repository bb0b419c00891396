/*
 * Exposes repository.ExperimentsRepository in the experiments package under the same name.
 */
package experiments

typealias ExperimentsRepository = repository.ExperimentsRepository
