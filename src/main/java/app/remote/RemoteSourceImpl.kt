/*
 * Fulfils RemoteChatRepository by passing load() straight through to the injected RemoteApi.
 */
package app.remote

import app.repository.RemoteChatRepository

class RemoteSourceImpl(
    private val remote: RemoteApi
) : RemoteChatRepository {

    override suspend fun load(): Any {
        return remote.load()
    }
}
