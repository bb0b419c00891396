/*
 * Posts the params' initial limit and two chat filters to the coworkers endpoint, unwraps the
 * response envelope and copies it into the shared Coworkers and User models. Each call is one
 * request with no kept state; a failed check or request throws, and CoworkersPager's Sync reports
 * that as MediatorResult.Error.
 */
package app.coworkers.remote

import app.coworkers.model.CoworkersResponse
import app.coworkers.repository.RemoteCoworkersSource
import app.coworkers2.Coworkers
import app.coworkers2.CoworkersPagingParams
import app.coworkers2.User
import app.http.BaseResponseWithContent
import app.http.ResponseStatus
import app.http.getUrl
import coworkers.CoworkersRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * Asks the company server for the user's coworkers (api/advanced_coworkers, the create-chat
 * filters); a refused answer throws with the server's message.
 */
class HttpCoworkersSource(private val httpClient: HttpClient) : RemoteCoworkersSource {
    override suspend fun fetchCoworkers(params: CoworkersPagingParams): Coworkers {
        val body = httpClient.post(getUrl("api/advanced_coworkers")) {
            setBody(CoworkersRequest(params.initialLimit, params.disablePrivateChat, params.onlyIndividualChat))
        }.body<BaseResponseWithContent<CoworkersResponse>>()
        val response = body.response
        // Both a success status and non-null content are required; otherwise check throws
        // IllegalStateException with msg, and passing it smart-casts response to non-null below.
        check(body.status == ResponseStatus.SUCCESS.code && response != null) { body.msg }
        val users = response.users.map {
            // The arguments are positional, so their order must match User's constructor.
            User(it.id, it.name, it.lastName, it.image, it.header, it.followsMe, it.follow, it.isAdmin,
                it.preregistered, it.guest, it.blockType, it.hideGroupInfo, it.areas)
        }
        return Coworkers(response.laborCalendarComparative, response.canCreateUsers, response.canAddUsers, users)
    }
}
