package app.coworkers.repository

import app.coworkers2.Coworkers
import app.coworkers2.CoworkersPagingParams

/**
 * The server's side of the coworkers cache: the signed-in user's coworkers as the company lists
 * them ([app.coworkers.remote.HttpCoworkersSource]).
 */
interface RemoteCoworkersSource {
    suspend fun fetchCoworkers(params: CoworkersPagingParams): Coworkers
}
