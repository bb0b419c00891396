package app.remote2

import app.remote.RemoteFetcher

/**
 *  Wraps a [UserInfoAction] so that it can implement [RemoteFetcher]
 */
class RemoteDelegate(private val remote: UserInfoAction) : RemoteFetcher {
    /**
     * Returns the fetched item unchanged.
     */
    override suspend fun fetchItem(id: Int): Any = remote.fetchItem(id)
}
