package base

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.locale.keys.StringResources
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A Compose screen's view model: [state] starts at the screen's initial state and takes the app's
 * texts each time the language gives new ones.
 */
abstract class BaseViewModel<S : FormState>(initialState: S, strings: StringResources) : ViewModel() {
    val state: MutableState<S> = mutableStateOf(initialState)

    init {
        strings.uiStateFlow.onEach { texts ->
            val current = state.value
            @Suppress("UNCHECKED_CAST")
            state.value = current.update(texts, current.isLoading, current.error) as S
        }.launchIn(viewModelScope)
    }
}
