/*
 * Binds a CoworkerRepository to the CoworkerDataSource interface and adds no members.
 */
package coworker2

import coworker.CoworkerRepository

internal class CoworkerDataSourceImpl(
    private val repository: CoworkerRepository,
) : CoworkerDataSource
