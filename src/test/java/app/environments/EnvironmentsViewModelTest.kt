package app.environments

import am.SetDynamicHost
import android.os.Looper
import app.environment.Environment
import app.environment.EnvironmentTag
import app.environment.FetchEnvironment
import app.locale.keys.MessageKey
import app.locale.keys.StringResources
import app.locale.strings.Strings
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import org.robolectric.Shadows.shadowOf

/** F8: the hosts panel's view model lists a tag's servers, searches them and stores the chosen host. */
@RunWith(AppTestRunner::class)
class EnvironmentsViewModelTest {
    private val texts = MutableStateFlow(Strings())
    private val servers = mapOf(
        EnvironmentTag.DEV to listOf(Environment("1", "https://dev-a.casebook.test"), Environment("2", "https://DEV-b.casebook.test")),
        EnvironmentTag.PRE to listOf(Environment("3", "https://pre.casebook.test")),
    )
    private val storedHosts = mutableListOf<String>()

    private val viewModel = EnvironmentsViewModel(
        object : StringResources { override val uiStateFlow = texts },
        object : FetchEnvironment { override suspend fun invoke(tag: EnvironmentTag) = servers[tag].orEmpty() },
        object : SetDynamicHost { override suspend fun invoke(host: String) { storedHosts += host } },
        Dispatchers.Unconfined,
    )

    @Test
    fun choosingAServerStoresItsHostAndClosesThePanel() = runBlocking {
        viewModel.dispatch(EnvironmentsAction.OnTabClick(EnvironmentTag.PRE))
        assertEquals(EnvironmentTag.PRE.ordinal, viewModel.state.value.selectedTabIndex)
        assertEquals(servers[EnvironmentTag.PRE], viewModel.state.value.data)

        viewModel.dispatch(EnvironmentsAction.OnEnvironmentSelected(viewModel.state.value.data.single()))

        assertEquals(listOf("https://pre.casebook.test"), storedHosts)
        assertEquals(EnvironmentsEvent.DismissPanel, withTimeout(1_000) { viewModel.actions.first() })
    }

    @Test
    fun searchKeepsServersWhoseUrlHoldsTheQueryWhateverItsCaseAndClearingShowsAll() {
        viewModel.selectFirstTab()
        viewModel.dispatch(EnvironmentsAction.OnSearchInputUpdate("dev-B"))
        assertEquals(listOf("2"), viewModel.state.value.filteredData.map { it.id })

        viewModel.dispatch(EnvironmentsAction.OnSearchClear)
        assertEquals("", viewModel.state.value.searchField)
        assertEquals(listOf("1", "2"), viewModel.state.value.filteredData.map { it.id })
    }

    @Test
    fun textsOfTheCurrentLanguageReachTheState() {
        texts.value = Strings(persistentMapOf(MessageKey.HOSTS to "Servidores"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Servidores", viewModel.state.value.strings[MessageKey.HOSTS])
        assertEquals("", viewModel.state.value.strings[MessageKey.CLOSE])
    }
}
