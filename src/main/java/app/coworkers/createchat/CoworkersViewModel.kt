/*
 * Drives a coworker search screen, turning typed text into a paged list of coworkers and passing
 * UI actions on as one-off events. Text typed by the user is stored in state.searchField for
 * display and copied into queryState, which feeds the pager. The query is combined with a retry
 * counter, turned into paging params, and mapped to display items. The result is cached in
 * viewModelScope. Back and SelectCoworker send events through a buffered channel that the screen
 * collects from actions.
 */
package app.coworkers.createchat

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import base.BaseViewModel
import app.coworkers.pager.CoworkersPager
import app.coworkers2.CoworkersPagingParams
import app.coworkers2.User
import app.locale.keys.StringResources
import app.profile.userinformation.UserInformationModel
import am.GetCurrentUserUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class CoworkersViewModel(
    strings: StringResources,
    private val coworkersPager: CoworkersPager,
    private val getCurrentUser: GetCurrentUserUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel<CreateChatState>(initialState = CreateChatState(), strings) {

    /**
     * Because actions comes from receiveAsFlow, each event reaches only one collector. Events sent
     * with no collector wait in the buffer.
     */
    private val actionChannel = Channel<CreateChatEvent>(Channel.BUFFERED)
    val actions = actionChannel.receiveAsFlow()

    private val queryState = MutableStateFlow("")
    private val query = queryState.asStateFlow()
    /**
     * A StateFlow drops a value equal to its current one, so re-setting the same query would not
     * reload. Incrementing this counter makes combine emit again, for example 0 to 1 on Retry.
     */
    private val retryTrigger = MutableStateFlow(0)

    /**
     * getCurrentUser runs again on every emission. transformLatest cancels the previous pager flow
     * when new params arrive, so only the latest query's pages are emitted.
     */
    val searchResults: Flow<PagingData<UserInformationModel>> = combine(query, retryTrigger) { value, _ -> value }
        .map { value ->
            CoworkersPagingParams(
                userId = getCurrentUser(),
                initialLimit = 40,
                disablePrivateChat = 1,
                onlyIndividualChat = 1,
                query = value
            )
        }
        .transformLatest { paging ->
            emitAll(coworkersPager.pagingData(paging).map { paging -> paging.map { it.toCoworkerItem() } })
        }
        .cachedIn(viewModelScope)

    /**
     * For example, areas ["Sales", "IT"] becomes groups "Sales, IT".
     */
    private fun User.toCoworkerItem(): UserInformationModel {
        return UserInformationModel(
            id = id,
            image = image,
            fullName = "$name $lastName",
            groups = areas.joinToString(", ")
        )
    }

    /**
     * Copies the displayed text into the pager query without changing state.
     */
    fun syncQuery() {
        queryState.value = state.value.searchField
    }

    fun onAction(action: CreateChatAction) = when (action) {
        // Back only forwards an event and does not refresh anything.
        CreateChatAction.Back -> reload()
        CreateChatAction.ClearSearch -> clearQuery()
        CreateChatAction.Retry -> restoreQuery()
        is CreateChatAction.QueryChange -> setQuery(action.query)
        is CreateChatAction.SelectCoworker -> search(action.user)
    }

    private fun reload() {
        viewModelScope.launch(ioDispatcher) {
            actionChannel.send(CreateChatEvent.Back)
        }
    }

    private fun clearQuery() {
        state.value = state.value.copy(searchField = "")
        queryState.value = ""
    }

    /**
     * Forces a reload even when the query text has not changed.
     */
    private fun restoreQuery() {
        queryState.value = state.value.searchField
        retryTrigger.value++
    }

    private fun setQuery(query: String) {
        state.value = state.value.copy(searchField = query)
        queryState.value = query
    }

    private fun search(user: UserInformationModel) {
        viewModelScope.launch(ioDispatcher) {
            actionChannel.send(CreateChatEvent.Select(user))
        }
    }
}
